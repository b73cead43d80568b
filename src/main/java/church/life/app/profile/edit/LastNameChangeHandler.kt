/*
 * Passes each last name edit unchanged to the view model, so it can serve as a callback.
 */
package church.life.app.profile.edit

import church.life.app.profile.edit.viewmodel.EditProfileViewModel

@Suppress("FunctionName")
internal class LastNameChangeHandler(
    private val viewModel: EditProfileViewModel,
) : (String) -> Unit {
    override fun invoke(lastName: String) {
        viewModel.onLastNameChanged(lastName)
    }
}
