/*
 * Caches geo-location info in the local serialized-object table under the GeoLocationInfo class
 * name and a null key. getGeoLocationInfo reads the stored JSON list and its epoch-seconds
 * timestamp under a per-type mutex. It returns the cache while the entry is under 300 seconds old,
 * and otherwise fetches from GeoApiClient and replaces the row. clear removes that row.
 */
package church.life.lccommon.repositories

import church.life.lccommon.network.dataprivacy.GeoApiClient
import church.life.lccommon.network.dataprivacy.geoLocationInfo.GeoLocationInfo
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class DataPrivacyRepository : RepositoryBase() {
    /**
     * Does nothing unless clearStored is true; then it deletes the stored row for the null key.
     */
    override fun clear(clearStored: Boolean) {
        if (clearStored) {
            ObjectStore.database.serializedObjectQueries.delete(GeoLocationInfo::class.simpleName ?: "NO_CLASS", null)
        }
    }

    /**
     * forceUpdate bypasses even a fresh, non-empty cache; the result is null when nothing is
     * cached and the fetch fails.
     */
    suspend fun getGeoLocationInfo(forceUpdate: Boolean): GeoLocationInfo? {
        val key: String? = null
        val expiresInSeconds = 300
        val result = coroutineScope {
            // One lock per cached type keeps concurrent refreshes from racing each other.
            val mutex = ObjectStore.mutexMap.getOrPut(key ?: GeoLocationInfo::class.simpleName ?: "NO_CLASS", Mutex())
            mutex.withLock {
                val className = GeoLocationInfo::class.simpleName ?: "NO_CLASS"
                val serialized = ObjectStore.database.serializedObjectQueries
                    .select(className, key) { _, _, json, _ -> json }
                    .executeAsList()
                    .firstOrNull()
                val cached: List<GeoLocationInfo> = if (serialized != null) {
                    try {
                        // Undecodable JSON is treated as an empty cache, which forces a refetch.
                        ObjectStore.json.decodeFromString<List<GeoLocationInfo>>(serialized)
                    } catch (e: Exception) {
                        emptyList()
                    }
                } else {
                    emptyList()
                }

                val updatedSeconds = ObjectStore.database.serializedObjectQueries
                    .select(GeoLocationInfo::class.simpleName ?: "NO_CLASS", key) { _, _, _, updated -> updated }
                    .executeAsList()
                    .firstOrNull()
                val updated = updatedSeconds?.let { Instant.fromEpochSeconds(it, 0) }
                // A missing timestamp counts as expired; with updated at 1000 s and now at 1300 s,
                // the elapsed 300 s meets the limit and triggers a refresh.
                val expired = updated == null ||
                    updated.until(Clock.System.now(), DateTimeUnit.SECOND) >= expiresInSeconds
                if (cached.isNotEmpty() && !expired && !forceUpdate) {
                    return@withLock cached
                }

                // A failed request yields an empty list, which is still written, so the next call
                // fetches again.
                val fetched = GeoApiClient().getGeoLocationInfo().getOrNull()?.let { listOf(it) } ?: emptyList()
                val storeName = GeoLocationInfo::class.simpleName ?: "NO_CLASS"
                val queries = ObjectStore.database.serializedObjectQueries
                // Delete and insert share one transaction, leaving a single row per class and key.
                queries.transaction {
                    queries.delete(storeName, key)
                    val encoded = Json.encodeToString(ListSerializer(GeoLocationInfo.serializer()), fetched)
                    try {
                        queries.insert(storeName, key, encoded, Clock.System.now().epochSeconds)
                    } catch (e: Exception) {
                        // A failed cache write is ignored; the fetched data is still returned.
                    }
                }
                fetched
            }
        }

        // Only the first stored element is returned.
        return result.firstOrNull()
    }
}
