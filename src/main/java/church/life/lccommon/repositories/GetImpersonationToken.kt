package church.life.lccommon.repositories

import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Gets the current person's impersonation token as a list. Values are cached in the database
 * @param key used to identify and cache this response
 * @param expiresInSeconds how long the cache is valid
 * @param forceRefresh ignore cache for this response
 */
internal suspend fun RockRepository.getImpersonationToken(key: String?, expiresInSeconds: Int, forceRefresh: Boolean): List<String> {
    // Calls with the same key share one lock. Calls with a null key share the lock named after the
    // class.
    return ObjectStore.mutexMap.getOrPut(key ?: String::class.simpleName ?: "NO_CLASS", Mutex()).withLock {
        val name = String::class.simpleName ?: "NO_CLASS"
        // An undecodable stored value becomes an empty list and forces a refetch.
        var cached = ObjectStore.database.serializedObjectQueries.select(name, key) { _, _, value, _ -> value }.executeAsList().firstOrNull()?.let {
            try {
                ObjectStore.json.decodeFromString<List<String>>(ListSerializer(String.serializer()), it)
            } catch (ignore: Exception) {
                // ignore error. will not use value
                emptyList()
            }
        } ?: emptyList()
        val lastRefresh = ObjectStore.database.serializedObjectQueries.select(name, key) { _, _, _, updated -> updated }.executeAsList().firstOrNull()?.let {
            Instant.fromEpochSeconds(it, 0)
        }
        val shouldRefetch = lastRefresh == null || lastRefresh.until(Clock.System.now(), DateTimeUnit.SECOND) >= expiresInSeconds
        // An empty cached list is never served.
        if (cached.isNotEmpty() && !shouldRefetch && !forceRefresh) {
            return@withLock cached
        } else {
            // Unlike connections, a failed request is not rethrown. It gives an empty list that
            // still replaces the cached row.
            val response = client.getCurrentPersonImpersonationToken().getOrNull()
            val output = response?.let { listOf(it) } ?: emptyList()
            // The delete and insert commit together. If the insert fails, the row stays deleted
            // and the next call refetches.
            ObjectStore.database.serializedObjectQueries.transaction {
                ObjectStore.database.serializedObjectQueries.delete(name, key)
                val serialized = Json.encodeToString(ListSerializer(String.serializer()), output)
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
