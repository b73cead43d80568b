/*
 * Shows the message video top bar, only in portrait, with handlers for switching to audio playback
 * and opening media settings. Both handlers raise the shared canPauseVideoOnStopState flag, start
 * the target activity and then track the tap. The back action is passed through unchanged from the
 * caller.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import church.life.app.common.WindowInfo
import church.life.app.intents.Intents
import church.life.app.media.viewmodel.MessageVideoViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

class MessageVideoTopBarContent(
    private val windowInfo: WindowInfo,
    private val context: Context,
    private val viewModel: MessageVideoViewModel,
    private val onBackClick: () -> Unit,
    private val canPauseVideoOnStopState: MutableState<Boolean>
    ) {

    @Composable
    operator fun invoke() {
        // In landscape or any other orientation nothing is drawn, so the top bar disappears.
        if (windowInfo.orientation == WindowInfo.WindowOrientation.PORTRAIT) {
            val onAudioClick = remember(context, viewModel) {
                {
                    // The flag is raised before leaving for the audio screen, so it is already set
                    // when this screen stops.
                    canPauseVideoOnStopState.value = true

                    Intents.startActivity(
                        context = context,
                        intent = Intents.toMediaItemAudio(context, viewModel.collection?.id, viewModel.mediaItem?.id)
                    )
                    TrackingUtil.trackButtonTap(TrackingScreen.MESSAGE, "Audio")
                }
            }

            // Keyed only on context, since this handler does not read the view model.
            val onSettingsClick = remember(context) {
                {
                    canPauseVideoOnStopState.value = true

                    Intents.startActivity(context, Intents.toMediaSettings(context))
                    TrackingUtil.trackButtonTap(TrackingScreen.MESSAGE, "Media Settings")
                }
            }

            MessageVideoTopBarView(
                model = viewModel,
                context = context,
                onAudioClick = onAudioClick,
                onSettingsClick = onSettingsClick,
                onBackClick = onBackClick
            )
        }
    }
}
