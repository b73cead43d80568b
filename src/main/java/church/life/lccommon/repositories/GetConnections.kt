/*
 * Returns the connections list for a cache key, serving the copy stored in the serialized-object
 * table while it is fresh, and otherwise calling the Rock client and rewriting the stored row. All
 * reads and writes for one key run under a mutex from ObjectStore.mutexMap, so concurrent callers
 * for that key wait instead of fetching twice.
 */
package church.life.lccommon.repositories

import church.life.lccommon.network.rock.responses.RockConnectionsResponse
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Get a list of connections.  Network responses are cached
 *
 * @param key used to identify and cache this response
 * @param expiresInSeconds how long the cache is valid
 * @param forceRefresh ignore cache for this response
 * @return list of responses
 */
internal suspend fun RockRepository.getConnections(key: String?, expiresInSeconds: Int, forceRefresh: Boolean): List<RockConnectionsResponse> {
    // A null key shares one mutex with every other null-key call, named after the class, while the
    // row is still looked up by name and a null key.
    return ObjectStore.mutexMap.getOrPut(key ?: RockConnectionsResponse::class.simpleName ?: "NO_CLASS", Mutex()).withLock {
        val name = RockConnectionsResponse::class.simpleName ?: "NO_CLASS"
        // A row that fails to decode becomes an empty list, which forces a refetch just as a
        // missing row does.
        var cached = ObjectStore.database.serializedObjectQueries.select(name, key) { _, _, value, _ -> value }.executeAsList().firstOrNull()?.let {
            try {
                ObjectStore.json.decodeFromString<List<RockConnectionsResponse>>(ListSerializer(RockConnectionsResponse.serializer()), it)
            } catch (ignore: Exception) {
                // ignore error. will not use value
                emptyList()
            }
        } ?: emptyList()
        val lastRefresh = ObjectStore.database.serializedObjectQueries.select(name, key) { _, _, _, updated -> updated }.executeAsList().firstOrNull()?.let {
            Instant.fromEpochSeconds(it, 0)
        }
        // The updated column holds epoch seconds; stored at 1000 with expiresInSeconds 60, a call
        // at 1059 sees 59 and may use the cache, one at 1060 refetches.
        val shouldRefetch = lastRefresh == null || lastRefresh.until(Clock.System.now(), DateTimeUnit.SECOND) >= expiresInSeconds
        // An empty cached list is never served, so an empty result is fetched again on every call.
        if (cached.isNotEmpty() && !shouldRefetch && !forceRefresh) {
            return@withLock cached
        } else {
            val response = client.getConnections()
            // A client error is rethrown, leaving the stored row untouched.
            response.errorOrNull()?.let { throw it }
            val output = response.getOrNull()?.let { listOf(it) } ?: emptyList()
            ObjectStore.database.serializedObjectQueries.transaction {
                // If the insert throws, it is swallowed and the delete still commits, so the next
                // call refetches.
                ObjectStore.database.serializedObjectQueries.delete(name, key)
                val serialized = Json.encodeToString(ListSerializer(RockConnectionsResponse.serializer()), output)
                try {
                    val now = Clock.System.now()
                    ObjectStore.database.serializedObjectQueries.insert(name, key, serialized, now.epochSeconds)
                } catch (ignore: Exception) {
                    // insertion failed. Sender will just refetch
                }
            }
            return@withLock output
        }
    }
}
