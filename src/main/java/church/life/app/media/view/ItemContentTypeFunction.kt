/*
 * Maps a list index to a content type by applying the content-type function to the item at that
 * index.
 */
package church.life.app.media.view

import church.life.lccommon.model.content.MediaContentItem

internal class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<MediaContentItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
