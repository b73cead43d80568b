/*
 * Serves media collections of one type from a stored JSON list while it is fresh, and otherwise
 * fetches them from cmsApiClient and stores the result. A mutex per key from ObjectStore.mutexMap
 * wraps the read, the age check, the fetch and the write. Concurrent calls with the same key
 * therefore run one after another, and later ones see the list an earlier call stored.
 */
package church.life.lccommon.repositories

import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaType
import church.life.lccommon.network.magnoliacms.model.toMagnoliaCmsMediaCollectionType
import church.life.lccommon.network.magnoliacms.model.toMediaCollection
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.serialization.builtins.ListSerializer

suspend fun MediaRepository.getCachedRecentMediaCollections(
    key: String?,
    expiresInSeconds: Int,
    forceRefresh: Boolean,
    type: MediaType
): List<MediaCollection> {
    // A null key makes every null-key call share one mutex, named after the class.
    val mutex =
        ObjectStore.mutexMap.getOrPut(
            key ?: MediaCollection::class.simpleName ?: "NO_CLASS",
            Mutex()
        )
    var cachedList: List<MediaCollection> = emptyList()
    mutex.withLock {
        ObjectStore.database.serializedObjectQueries
            .select(
                MediaCollection::class.simpleName ?: "NO_CLASS",
                key
            ) { _, _, json, _ -> json }
            .executeAsList()
            .firstOrNull()?.let { json ->
                try {
                    // A row that fails to decode is ignored, which leaves the list empty so the
                    // refresh below runs.
                    cachedList =
                        ObjectStore.json.decodeFromString(
                            ListSerializer(MediaCollection.serializer()),
                            json
                        )
                } catch (e: Exception) {
                }
            }

        // The update time comes from a second query on the same name and key. With no row it stays
        // null, which also forces a refresh.
        val lastUpdate: Instant? =
            ObjectStore.database.serializedObjectQueries
                .select(
                    MediaCollection::class.simpleName ?: "NO_CLASS",
                    key
                ) { _, _, _, updated -> updated }
                .executeAsList()
                .firstOrNull()?.let {
                    Instant.fromEpochSeconds(it)
                }
        // Example: with expiresInSeconds 300, a row last updated 400 seconds ago is fetched again.
        // One updated 120 seconds ago is returned as is, unless it is empty or forceRefresh is
        // set.
        val now = Clock.System.now()

        // Refresh when the cache is empty, stale or a refresh is forced
        if (cachedList.isEmpty()
            || lastUpdate == null
            || lastUpdate.until(
                now,
                DateTimeUnit.SECOND
            ) >= expiresInSeconds || forceRefresh
        ) {
            val result =
                cmsApiClient.getAllMediaCollection(
                    type.toMagnoliaCmsMediaCollectionType(),
                    2,
                    true
                ).getOrNull()?.results?.map {
                    it.toMediaCollection()
                }
            // If the call fails or has no results, nothing is written and the cached list is
            // returned, possibly stale or empty.
            result?.let { list ->
                val queries = ObjectStore.database.serializedObjectQueries
                queries.transaction(noEnclosing = false, body = UpdateRecentMediaCollectionsUpsertListTransaction(queries = queries, name = MediaCollection::class.simpleName ?: "NO_CLASS", key = key, list = list))
                cachedList = list
            }
        }
    }
    return cachedList
}
