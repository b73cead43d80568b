/*
 * Caches every media item of a collection as a JSON list in a database row identified by a name
 * and key. It follows the same per-key lock, freshness check and replace-in-transaction steps as
 * the single-item cache, but its fetch has two steps. The collection is looked up to get its path,
 * and the items are then requested with that path as their parent. The cached row is rewritten
 * only when both requests succeed.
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

suspend fun MediaRepository.getMediaItemsCachedList(
    key: String?,
    expiresInSeconds: Int,
    forceRefresh: Boolean,
    collectionId: String,
): List<MediaItem> {
    val name = MediaItem::class.simpleName ?: "NO_CLASS"
    // Calls with a null key share one lock, keyed by the class name.
    val mutex = ObjectStore.mutexMap.getOrPut(key ?: name, Mutex())
    mutex.withLock {
        val cached = ObjectStore.database.serializedObjectQueries
            .select(name, key) { _, _, value_, _ -> value_ }
            .executeAsList().firstOrNull()
        // This is a var because a successful fetch replaces it with the fresh list before it is
        // returned.
        var result = cached?.let {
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
        // For example, a row stored 30 seconds ago with expiresInSeconds 60 is fresh, since 30 <
        // 60. A row with no timestamp always counts as expired.
        val isExpired = updated == null ||
                updated.until(Clock.System.now(), DateTimeUnit.SECOND) >= expiresInSeconds
        if (result.isEmpty() || isExpired || forceRefresh) {
            val response = cmsApiClient.getMediaCollection(id = collectionId).getOrNull()
            val collectionPath = response?.results?.firstOrNull()?.path
            // A missing collection path or a failed items request leaves this null, so the cache
            // write is skipped. An empty but successful result is still written.
            val itemList = if (collectionPath == null) {
                null
            } else {
                // Every returned item is converted and tagged with the requested collectionId.
                cmsApiClient.getMediaItems(parent = collectionPath).getOrNull()?.results?.map {
                    it.toMediaItem(mediaCollectionId = collectionId)
                }
            }
            itemList?.let { list ->
                val queries = ObjectStore.database.serializedObjectQueries
                // The delete and insert share one transaction, so readers see either the old row
                // or the new one. An insert failure is swallowed.
                queries.transaction {
                    queries.delete(name = name, key = key)
                    val encoded = Json.encodeToString(ListSerializer(MediaItem.serializer()), list)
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
                result = list
            }
            // Falls back to the cached list when the collection or its items could not be fetched
            return result


        } else {
            return result
        }
    }
}
