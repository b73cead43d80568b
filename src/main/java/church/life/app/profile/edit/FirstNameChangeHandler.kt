/*
 * Serves as a text change callback that passes every first name edit straight to the view model.
 */
package church.life.app.profile.edit

import church.life.app.profile.edit.viewmodel.EditProfileViewModel

@Suppress("FunctionName")
internal class FirstNameChangeHandler(
    private val viewModel: EditProfileViewModel,
) : (String) -> Unit {
    override fun invoke(firstName: String) {
        viewModel.onFirstNameChanged(firstName)
    }
}
