package church.life.lccommon.repositories

import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.network.magnoliacms.model.toMediaCollection
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.a
import kotlinx.serialization.decodeFromString

/**
 * Returns the media collection cached under key, fetching collection id again when the cached list
 * is empty, stale or a refresh is forced.
 */
internal suspend fun MediaRepository.cachedMediaCollection(
    key: String?,
    expiresInSeconds: Int,
    forceRefresh: Boolean,
    id: String
): List<MediaCollection> {
    val objKey = key ?: MediaCollection::class.simpleName ?: "NO_CLASS"
    return ObjectStore.mutexMap.getOrPut(objKey, Mutex()).withLock {
        val name = MediaCollection::class.simpleName ?: "NO_CLASS"
        val stored = ObjectStore.database.serializedObjectQueries
            .select(name, key) { _, _, value, _ -> value }
            .executeAsList().firstOrNull()
        // An unreadable cache entry counts as an empty list
        val list: List<MediaCollection> = if (stored != null) {
            try {
                ObjectStore.json.decodeFromString<List<MediaCollection>>(stored)
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
        val updated = ObjectStore.database.serializedObjectQueries
            .select(name, key) { _, _, _, updatedAt -> updatedAt }
            .executeAsList().firstOrNull()
            ?.let { Instant.fromEpochSeconds(it, 0) }
        val expired = updated == null || updated.a(Clock.System.now(), TimeZone.c()) >= expiresInSeconds
        // The cached list is reused unless it is empty, stale or a refresh is forced
        if (list.isEmpty() || expired || forceRefresh) {
            // Only the first result is kept, so the list holds one collection at most; a failed or
            // empty fetch yields an empty list.
            val collections = cmsApiClient.getMediaCollection(id).getOrNull()?.results?.firstOrNull()
                ?.let { magnoliaCollection -> magnoliaCollection.toMediaCollection() }
                ?.let { listOf(it) } ?: emptyList()
            // A failed or empty fetch keeps the cached list when there is one
            if (collections.isEmpty() && list.isNotEmpty()) return@withLock list
            val queries = ObjectStore.database.serializedObjectQueries
            // An empty list is stored when nothing was cached, and because an empty list always
            // triggers a fetch, the next call tries again.
            queries.transaction(body = MediaCollectionTransaction(queries, name, key, collections))
            collections
        } else {
            list
        }
    }
}
