/*
 * Builds the edit profile top app bar from the current state and wires its save and back actions.
 * Both actions clear focus first, so any focused text field is released before saving or
 * navigating away.
 */
package church.life.app.profile.edit

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import church.life.app.profile.edit.model.EditProfileState
import church.life.app.profile.edit.viewmodel.EditProfileViewModel

@Suppress("FunctionName", "FunctionName", "FunctionName")
internal class EditProfileViewContent(
    private val editProfileState: EditProfileState,
    private val focusManager: FocusManager,
    private val viewModel: EditProfileViewModel,
    private val context: Context,
    private val onBackClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The save action hands the view model the application context taken from the given
        // context, together with a fixed true argument.
        EditProfileTopAppBar(
            saveButtonState = editProfileState.saveButtonState,
            onSaveClick = {
                focusManager.clearFocus()
                val applicationContext = context.applicationContext
                viewModel.onSaveClick(applicationContext, true)
            },
            onBackClick = {
                focusManager.clearFocus()
                onBackClick.invoke()
            },
        )
    }
}
