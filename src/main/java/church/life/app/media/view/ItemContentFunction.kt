/*
 * Composes the media item at a given list index and passes MediaContentItemView the context, the
 * enabled flag and a remembered click action built by ItemClickAction.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import church.life.lccommon.model.content.MediaContentItem

internal class ItemContentFunction(
    private val items: List<MediaContentItem>,
    private val context: Context,
    private val enabled: Boolean,
    private val onItemClick: (MediaContentItem) -> Unit,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Indexing throws if the index is outside the list, so callers must pass indices below
        // items.size.
        val item = items[index]
        val context = context
        val enabled = enabled
        val onItemClick = onItemClick
        // Keeps the click callback stable while the callback and item stay the same.
        val rememberedValue = remember(onItemClick, item) { ItemClickAction(onItemClick, item) }
        MediaContentItemView(
            item,
            context,
            enabled,
            rememberedValue,
        )
    }
}
