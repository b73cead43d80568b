/*
 * Returns streak types from a local serialized-object cache when it holds fresh data, and
 * otherwise fetches them through the client and writes the result back under the same type name
 * and cache key. A per-key mutex from ObjectStore wraps the whole read, decide, fetch and write
 * sequence, so a second caller for the same key waits and then reads whatever the first one
 * stored.
 */
package church.life.lccommon.repositories

import church.life.lccommon.network.rock.model.RockStreakType
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.builtins.ListSerializer

suspend fun RockRepository.getStreakTypesCached(
    cacheKey: String?,
    cacheExpiresInSeconds: Int,
    forceRefresh: Boolean,
): List<RockStreakType> {
    // only allow one coroutine per cache key to execute this code at a time
    ObjectStore.mutexMap.getOrPut(cacheKey ?: RockStreakType::class.simpleName ?: "NO_CLASS", Mutex()).withLock {
        // get cache data
        val cachedObject = ObjectStore.database.serializedObjectQueries
            .select(RockStreakType::class.simpleName ?: "NO_CLASS", cacheKey) { _, _, json, _ -> json }
            .executeAsList()
            .firstOrNull()?.let {
                // A stored list that cannot be decoded becomes null and then an empty list, so it
                // is treated as a cache miss.
                try {
                    ObjectStore.json.decodeFromString(ListSerializer(RockStreakType.serializer()), it)
                } catch (e: Exception) {
                    null
                }
            } ?: emptyList()

        // get date last updated from cache
        val updated = ObjectStore.database.serializedObjectQueries
            .select(RockStreakType::class.simpleName ?: "NO_CLASS", cacheKey) { _, _, _, updated -> updated }
            .executeAsList().firstOrNull()

        val lastFetched = updated?.let { Instant.fromEpochSeconds(it) }
        // This is null when no row exists. For example, with data stored 100 seconds ago and
        // cacheExpiresInSeconds set to 60, 100 >= 60 marks it expired. A limit of 0 or less always
        // counts as expired.
        val hasExpired = lastFetched?.let { (Clock.System.now() - it).inWholeSeconds }?.let { duration ->
            duration >= cacheExpiresInSeconds
        }

        // The explicit comparisons with false make a null hasExpired count as not fresh, so a
        // missing timestamp forces a fetch.
        return if (cachedObject.isEmpty() == false && hasExpired == false && forceRefresh == false) {
            // use cached data
            cachedObject
        } else {
            // fetch the latest data
            client
                .getStreakTypes()
                // if the latest data is available, cache it
                .getOrNull()
                ?.also { data ->
                    ObjectStore.database.serializedObjectQueries.run {
                        // The insert runs in a transaction. If the fetch fails, the branch below
                        // returns the cached list, even if it is expired or empty.
                        transaction {
                            insertOrUpdate(
                                "${RockStreakType::class.simpleName ?: "NO_CLASS"}",
                                cacheKey,
                                ObjectStore.json.encodeToString(ListSerializer(RockStreakType.serializer()), data)
                            )
                        }
                    }
                }
                // otherwise fall back to the cached data
                ?: cachedObject
        }
    }
}
