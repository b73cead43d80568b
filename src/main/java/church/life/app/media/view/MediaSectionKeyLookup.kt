package church.life.app.media.view

import church.life.lccommon.model.content.MediaContentSection

/**
 * Looks up the stable key for the media section at an index.
 */
internal class MediaSectionKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<MediaContentSection>,
) : Function1<Int, Any?> {
    /**
     * The index must be within items, or items[index] throws IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int) = key(items[index])
}
