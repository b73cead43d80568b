/*
 * Holds downloaded media items, by default loaded from the first stored row under the
 * DownloadMediaItem class name and decoded from JSON.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.downloads.DownloadMediaItem
import church.life.lccommon.persistence.ObjectStore
import kotlinx.serialization.decodeFromString

data class DownloadsState(
    // Stored downloads, read from the object store by their class name
    val items: List<DownloadMediaItem> =
        ObjectStore.database.serializedObjectQueries
            .select(DownloadMediaItem::class.simpleName ?: "NO_CLASS", null) { _, _, value, _ -> value }
            .executeAsList()
            .firstOrNull()
            ?.let {
                // A decoding failure gives an empty list rather than an exception, as does having
                // no stored row.
                try {
                    ObjectStore.json.decodeFromString<List<DownloadMediaItem>>(it)
                } catch (e: Exception) {
                    emptyList()
                }
            } ?: emptyList()
)
