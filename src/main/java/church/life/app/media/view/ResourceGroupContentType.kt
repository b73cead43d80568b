/*
 * Maps a list index to the content type of the item at that index.
 */
package church.life.app.media.view

internal class ResourceGroupContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : ((Int) -> Any?) {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
