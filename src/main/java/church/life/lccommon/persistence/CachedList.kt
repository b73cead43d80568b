/*
 * Caches a list of serializable items in a database table, keyed by the item class's simple name
 * plus an optional key. It returns the stored list while it is fresh, and otherwise calls the
 * fetch lambda, stores that result and returns it. A mutex from a shared map is held for the whole
 * read, check and write, so concurrent callers for the same lock key take turns. If fetch returns
 * null, the previously cached list is returned, which may be empty.
 */
package church.life.lccommon.persistence

import kotlinx.coroutines.CoroutineScope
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
import kotlinx.serialization.serializer

suspend inline fun <reified T : Any> cachedList(
    key: String?,
    expiresInSeconds: Int,
    forceRefresh: Boolean,
    noinline fetch: suspend CoroutineScope.() -> List<T>?
): List<T> = coroutineScope {
    // The lock key is the given key when non-null, so different item types sharing one key also
    // share one mutex.
    val mutex = ObjectStore.mutexMap.getOrPut(key ?: T::class.simpleName ?: "NO_CLASS", Mutex())

    mutex.withLock {
        val cache: List<T> = ObjectStore.database.serializedObjectQueries.select(
            T::class.simpleName ?: "NO_CLASS", key
        ) { _, _, value, _ -> value }.executeAsList().firstOrNull()?.let {
            // A stored value that fails to decode counts as an empty cache, which forces a fetch
            // below.
            try {
                ObjectStore.json.decodeFromString<List<T>>(it)
            } catch (e: Exception) {
                emptyList()
            }
        } ?: emptyList()

        val lastUpdated = database().serializedObjectQueries.select(
            T::class.simpleName ?: "NO_CLASS",
            key
        ) { _, _, _, updated -> updated }.executeAsList().firstOrNull()
        // The stored timestamp is in epoch seconds; a missing one counts as expired.
        val isCacheValid = lastUpdated?.let { updated ->
            Instant.fromEpochSeconds(updated, 0).until(Clock.System.now(), DateTimeUnit.SECOND) < expiresInSeconds
        } ?: false

        // An empty cached list always triggers a fetch, even when fresh. With expiresInSeconds =
        // 60, a row updated 59 seconds ago is served and one updated 60 seconds ago is refetched.
        if (cache.isNotEmpty() && isCacheValid && !forceRefresh) {
            cache
        } else {
            val result = fetch()
            if (result != null) {
                val queries = ObjectStore.database.serializedObjectQueries
                val name = T::class.simpleName ?: "NO_CLASS"
                // Deleting before inserting, inside one transaction, leaves a single row per name
                // and key.
                queries.transaction {
                    queries.delete(name, key)
                    val encoded = Json.encodeToString(
                        ListSerializer(ObjectStore.json.serializersModule.serializer<T>()),
                        result
                    )
                    try {
                        queries.insert(
                            name,
                            key,
                            encoded,
                            Clock.System.now().epochSeconds
                        )
                    } catch (e: Exception) {
                    }
                }
                result
            } else {
                cache
            }
        }
    }
}

@PublishedApi
internal fun database() = ObjectStore.database
