/*
 * Shows a snackbar for a non-null message and then clears both download-click flags in the view
 * model; a null message does nothing.
 */
package church.life.app.media.view

import androidx.compose.material3.SnackbarHostState
import church.life.app.media.viewmodel.MessageVideoViewModel

suspend fun showMessageAndResetDownloads(
    snackBarHostState: SnackbarHostState,
    viewModel: MessageVideoViewModel,
    message: String?
) {
    message?.let {
        // showSnackbar suspends until the snackbar is dismissed, so the flags are reset only after
        // that.
        snackBarHostState.showSnackbar(message = it)
        viewModel.isOnDownloadAudioClicked = false
        viewModel.isOnDownloadVideoClicked = false
    }
}
