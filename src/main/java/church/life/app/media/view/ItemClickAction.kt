/*
 * Binds one media item to an item-click handler as a no-argument callback.
 */
package church.life.app.media.view

import church.life.lccommon.model.content.MediaContentItem

internal class ItemClickAction(
    private val onItemClick: (MediaContentItem) -> Unit,
    private val item: MediaContentItem,
) : () -> Unit {
    override fun invoke() = onItemClick(item)
}
