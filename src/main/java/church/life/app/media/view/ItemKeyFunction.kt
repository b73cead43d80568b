/*
 * Maps a list index to a key by applying the key function to the item at that index.
 */
package church.life.app.media.view

import church.life.lccommon.model.content.MediaContentItem

internal class ItemKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<MediaContentItem>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
