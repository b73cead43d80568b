/*
 * A no-argument click action for one media item that builds an intent from the view model's
 * collection id, which may be null, and the item id, then starts it.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.runtime.MutableState
import church.life.app.intents.Intents
import church.life.app.media.viewmodel.MessageVideoViewModel
import church.life.lccommon.model.media.MediaItem

internal class MediaItemIntentAction(
    private val context: Context,
    private val viewModel: MessageVideoViewModel,
    private val item: MediaItem,
    private val canPauseVideoOnStopState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The shared flag is set to true before the activity is started.
        canPauseVideoOnStopState.value = true
        val intent = Intents.toMediaItemVideo(context, viewModel.collection?.id, item.id)
        Intents.startActivity(context, intent)
    }
}
