package church.life.lccommon.model.media

import kotlinx.serialization.Serializable
import xv.n_2
import zv.g_2

@Serializable
data class MessageNote(
    val youVersionEventUrl: String?,
    val path: String?,
    @Serializable(g_2::class) val startDate: n_2?
) {
    /**
     * First non-empty path segment, so "/abc/x.pdf" gives "abc"; null when there is no path or no
     * segment.
     */
    val folderName: String? get() = path?.split("/")?.firstOrNull { it.isNotEmpty() }
}
