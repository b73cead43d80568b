package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.model.downloads.DownloadMediaItem
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.viewmodel.StateManager
import kotlinx.datetime.Clock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

fun StateManager.clearDownloads() {
    // All downloads are kept as one serialized row keyed by this class name, so deleting that key
    // removes the whole list.
    val typeName = DownloadMediaItem::class.simpleName ?: "NO_CLASS"

    ObjectStore.database.serializedObjectQueries.deleteAll(typeName)
}

/**
 * Deletes a downloaded item from the state & persistence store.
 */
fun StateManager.deleteDownloadedItem(item: DownloadMediaItem) {
    // An entry is removed only when both mediaItemId and type match; the same id with another type
    // is kept.
    val downloads = fetchDownloads().filter {
        (item.mediaItemId != it.mediaItemId || item.type != it.type)
    }

    storeDownloads(downloads)

    // State is rebuilt from a fresh read, so it shows exactly what was persisted, or an empty list
    // if decoding fails.
    state = state.copy(downloads = state.downloads.copy(fetchDownloads()))
}

/**
 * Updates a given downloaded item in the state & persistence store.
 */
fun StateManager.updateDownloadedItem(item: DownloadMediaItem) {
    // Entries with the same mediaItemId and type are dropped and the item is put first in the stored order.
    val downloads = listOf(item) + fetchDownloads().filter {
        (item.mediaItemId != it.mediaItemId || item.type != it.type)
    }

    storeDownloads(downloads)

    state = state.copy(downloads = state.downloads.copy(fetchDownloads()))
}

/**
 * Reads the persisted downloads; an empty list when nothing is stored or the stored value can't be decoded.
 */
private fun fetchDownloads(): List<DownloadMediaItem> {
    val typeName = DownloadMediaItem::class.simpleName ?: "NO_CLASS"
    val jsonString = ObjectStore.database.serializedObjectQueries
        .select(typeName, null) { _, _, json, _ -> json }
        .executeAsList()
        .firstOrNull() ?: return emptyList()

    return try {
        ObjectStore.json.decodeFromString<List<DownloadMediaItem>>(jsonString)
    } catch (e: Exception) {
        emptyList()
    }
}

/**
 * Replaces the persisted downloads with the given list.
 */
private fun storeDownloads(downloads: List<DownloadMediaItem>) {
    val typeName = DownloadMediaItem::class.simpleName ?: "NO_CLASS"
    val queries = ObjectStore.database.serializedObjectQueries

    // The delete and insert run in one transaction, so the new JSON row replaces the old one as a
    // single step.
    queries.transaction {
        queries.delete(typeName, null)
        val jsonString = Json.encodeToString(ListSerializer(DownloadMediaItem.serializer()), downloads)
        try {
            queries.insert(typeName, null, jsonString, Clock.System.now().toEpochMilliseconds())
        } catch (e: Exception) {
            // A failed insert leaves the stored list empty.
        }
    }
}
