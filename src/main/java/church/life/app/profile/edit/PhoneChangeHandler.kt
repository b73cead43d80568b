/*
 * Relays every phone text edit, unchanged, to the view model through a one-argument function
 * interface.
 */
package church.life.app.profile.edit

import church.life.app.profile.edit.viewmodel.EditProfileViewModel

@Suppress("FunctionName")
internal class PhoneChangeHandler(
    private val viewModel: EditProfileViewModel,
) : (String) -> Unit {
    override fun invoke(phone: String) {
        viewModel.onPhoneChanged(phone)
    }
}
