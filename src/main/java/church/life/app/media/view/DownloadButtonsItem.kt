/*
 * Builds the audio and video download handlers for a message list item and passes them, with the
 * current download entries, to DownloadButtons. Each handler goes through
 * AccountUtil.executeAfterLogin first. If the storage permissions are already held, it starts the
 * download at once. Otherwise it stores a retry in the view model's onPermissionGranted and then
 * asks for the permissions through the launcher.
 */
package church.life.app.media.view

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import church.life.app.media.viewmodel.MessageVideoViewModel
import church.life.app.util.AccountUtil
import church.life.app.util.StorageUtil
import church.life.lccommon.model.downloads.DownloadMediaItem
import church.life.lccommon.model.downloads.DownloadStatus
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

class DownloadButtonsItem(
    private val context: Context,
    private val viewModel: MessageVideoViewModel,
    private val downloadAudioData: Map.Entry<DownloadMediaItem, Pair<DownloadStatus, Float>>?,
    private val downloadVideoData: Map.Entry<DownloadMediaItem, Pair<DownloadStatus, Float>>?,
    private val launcher: ActivityResultLauncher<Array<String>>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        (context as? FragmentActivity)?.let { activity ->
            val onDownloadAudio = remember(activity, context, viewModel, launcher) {
                {
                    AccountUtil.executeAfterLogin(activity) {
                        if (StorageUtil.hasAudioPermissions(context)) {
                            viewModel.onDownloadAudioClick()
                        } else {
                            // The retry is stored before the launch, so it is already in place
                            // when the permission request returns.
                            viewModel.onPermissionGranted = {
                                viewModel.onDownloadAudioClick()
                            }
                            launcher.launch(StorageUtil.audioPermissions)
                        }
                    }
                    // This sits outside the login block, so a tap is tracked even when login does
                    // not go ahead.
                    TrackingUtil.trackButtonTap(TrackingScreen.MESSAGE, "Download Audio")
                }
            }
            // This follows the same flow as audio, but with the video permission check and
            // onDownloadVideoClick.
            val onDownloadVideo = remember(activity, context, viewModel, launcher) {
                {
                    AccountUtil.executeAfterLogin(activity) {
                        if (StorageUtil.hasVideoPermissions(context)) {
                            viewModel.onDownloadVideoClick()
                        } else {
                            viewModel.onPermissionGranted = {
                                viewModel.onDownloadVideoClick()
                            }
                            launcher.launch(StorageUtil.videoPermissions)
                        }
                    }
                    TrackingUtil.trackButtonTap(TrackingScreen.MESSAGE, "Download Video")
                }
            }

            DownloadButtons(
                model = viewModel,
                audioEntry = downloadAudioData,
                videoEntry = downloadVideoData,
                onDownloadAudioClick = onDownloadAudio,
                onDownloadVideoClick = onDownloadVideo
            )
        }
    }
}
