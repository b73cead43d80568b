/*
 * Adapts a parameterless click callback into a call to the view model's birth date handler.
 */
package church.life.app.profile.edit

import church.life.app.profile.edit.viewmodel.EditProfileViewModel

@Suppress("FunctionName")
internal class BirthDateClickHandler(
    private val viewModel: EditProfileViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onBirthDateClick()
    }
}
