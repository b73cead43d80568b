/*
 * Builds the "Talk it over" resource row, labelled from a string resource and pointing at the
 * given URL. Tapping it raises the shared canPauseVideoOnStopState flag, opens the talk-it-over
 * activity for the current media id, and tracks the tap as a resource event.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.media.viewmodel.MessageVideoViewModel
import church.life.lccommon.model.media.MediaResource

class TalkItOverItem(
    private val url: String,
    private val viewModel: MessageVideoViewModel,
    private val context: Context,
    private val canPauseVideoOnStopState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // A new MediaResource is built on each recomposition, and it is a key of the remember
        // below.
        val resource = MediaResource(stringResource(R.string.talk_it_over), url)
        // The row is not shown at all while mediaItem or its id is null.
        viewModel.mediaItem?.id?.let { mediaId ->
            ResourcesItemView(
                resource.label,
                remember(context, mediaId, resource, viewModel) {
                    {
                        // The flag is set before the activity starts, so it is already true when
                        // this screen stops.
                        canPauseVideoOnStopState.value = true

                        Intents.startActivity(
                            context = context,
                            intent = Intents.toTalkItOverActivity(context, mediaId)
                        )
                        trackResourceEvent(resource, viewModel.mediaItem, viewModel.collection)
                    }
                }
            )
        }
    }
}
