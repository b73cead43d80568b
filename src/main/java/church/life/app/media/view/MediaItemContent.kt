/*
 * Draws one row of a lazy list of media items. The entry at the given index is cast to MediaItem
 * and passed to MediaItemView with the view model's collection, and a MediaItemIntentAction
 * sharing the same context, view model and pause flag is its click action.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import church.life.app.media.viewmodel.MessageVideoViewModel
import church.life.lccommon.model.media.MediaItem

internal class MediaItemContent(
    private val items: List<*>,
    private val context: Context,
    private val viewModel: MessageVideoViewModel,
    private val canPauseVideoOnStopState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Every entry reached through this index must be a MediaItem, or the cast throws.
        val item = items[index] as MediaItem
        MediaItemView(
            context,
            viewModel.collection,
            item,
            MediaItemIntentAction(context, viewModel, item, canPauseVideoOnStopState)
        )
    }
}
