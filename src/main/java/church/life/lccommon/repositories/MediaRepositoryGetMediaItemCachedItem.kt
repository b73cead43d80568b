/*
 * Caches one media item as a JSON list in a database row identified by a name and key. Each call
 * locks the mutex for its key, reads the cached value and its timestamp, and returns the cached
 * list while it is non-empty and fresh. Otherwise it fetches the item from the CMS client,
 * converts the first result, replaces the row in a transaction and returns the new list.
 */
package church.life.lccommon.repositories

import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.network.magnoliacms.model.toMediaItem
import church.life.lccommon.persistence.ObjectStore

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

suspend fun MediaRepository.getMediaItemCachedItem(
    key: String?,
    expiresInSeconds: Int,
    forceRefresh: Boolean,
    itemId: String,
    collectionId: String,
): List<MediaItem> {
    val name = MediaItem::class.simpleName ?: "NO_CLASS"
    // The lock is keyed by the key, or by the class name when the key is null, so all null-key
    // calls share one lock.
    val mutex = ObjectStore.mutexMap.getOrPut(key ?: name, Mutex())
    mutex.withLock {
        val cached = ObjectStore.database.serializedObjectQueries
            .select(name, key) { _, _, value_, _ -> value_ }
            .executeAsList().firstOrNull()
        // An undecodable cached value becomes an empty list, which forces a refetch below.
        val result = cached?.let {
            try {
                ObjectStore.json.decodeFromString(ListSerializer(MediaItem.serializer()), it)
            } catch (e: Exception) {
                listOf()
            }
        } ?: listOf()
        val updated = ObjectStore.database.serializedObjectQueries
            .select(name, key) { _, _, _, last_updated -> last_updated }
            .executeAsList().firstOrNull()
            ?.let { Instant.fromEpochSeconds(it, 0) }
        // A missing timestamp counts as expired. For example, a row written 100 seconds ago with
        // expiresInSeconds 60 gives 100 >= 60, so it is expired.
        val isExpired = updated == null ||
                updated.until(Clock.System.now(), DateTimeUnit.SECOND) >= expiresInSeconds
        if (result.isEmpty() || isExpired || forceRefresh) {

            // A failed request keeps and returns a non-empty cached list. Empty results give an
            // empty list, which still replaces the cached row.
            val response = cmsApiClient.getMediaItem(id = itemId).getOrNull()
            if (response == null && result.isNotEmpty()) {
                return result
            }
            // Only the first result is kept, tagged with collectionId and wrapped in a one-element
            // list.
            val itemList = response?.results?.firstOrNull()
                ?.toMediaItem(mediaCollectionId = collectionId)
                ?.let { listOf(it) } ?: listOf()
            val queries = ObjectStore.database.serializedObjectQueries
            // Delete and insert run in one transaction so the old row is replaced. An insert
            // failure is swallowed, and the fetched list is still returned.
            queries.transaction {
                queries.delete(name = name, key = key)
                val encoded = Json.encodeToString(ListSerializer(MediaItem.serializer()), itemList)
                try {
                    queries.insert(
                        name = name,
                        key = key,
                        value_ = encoded,
                        last_updated = Clock.System.now().epochSeconds
                    )
                } catch (e: Exception) {
                }
            }
            return itemList


        } else {
            return result
        }
    }
}
