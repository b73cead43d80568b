/*
 * Serializable record linking a media item and its type to a download ID.
 */
package church.life.lccommon.model.downloads

import kotlinx.serialization.Serializable

@Serializable
data class DownloadMediaItem(
        val mediaItemId: String,
        val type: DownloadMediaType,
        val downloadId: Long
)
