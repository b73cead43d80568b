/*
 * Forwards each edited email string unchanged to the view model, acting as a one-argument text
 * change callback.
 */
package church.life.app.profile.edit

import church.life.app.profile.edit.viewmodel.EditProfileViewModel

@Suppress("FunctionName")
internal class EmailChangeHandler(
    private val viewModel: EditProfileViewModel,
) : (String) -> Unit {
    override fun invoke(email: String) {
        viewModel.onEmailChanged(email)
    }
}
