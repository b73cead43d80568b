/*
 * Caches objects as JSON in one database table, keyed by the class's simple name, with a write
 * time per entry. Writers replace a class's entry inside a transaction, readers decode every
 * stored row into one flat list, and cachedList calls its fetch only when forced or when the
 * stored time is older than the expiry window.
 */
package church.life.lc_common.persistence

import church.life.lc_common.LCCommonDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object SerializedStore {

    const val PARAMETERS_EXPIRE_IN_SECONDS = 5 * 60

    val database: LCCommonDatabase = DatabaseFactory.createDb()
    val json = Json { ignoreUnknownKeys = true }

    inline fun <reified T : Any> store(o: T) =
        storeList(listOf(o))

    /**
     * A null fetch becomes an empty list, which cachedList then stores as a fresh entry rather
     * than keeping the old one.
     */
    suspend inline fun <reified T : Any> cachedFirstOrNull(
        forceRefresh: Boolean = false,
        crossinline fetch: suspend CoroutineScope.() -> T?,
        expiresInSeconds: Int = PARAMETERS_EXPIRE_IN_SECONDS,
    ): T? = cachedList<T>(
        forceRefresh,
        { fetch()?.let { listOf(it) } ?: emptyList() },
        expiresInSeconds
    ).firstOrNull()

    inline fun <reified T : Any> storeList(list: List<T>) {
        val className = T::class.simpleName.toString()
        val queries = database.serializedObjectQueries
        queries.transaction {
            // Clear out existing entries
            queries.delete(className)
            queries.store(className, json.encodeToString(list), Clock.System.now().toEpochMilliseconds())
        }
    }

    inline fun <reified T : Any> list(): List<T> {
        // Each row holds a whole encoded list, so rows are decoded and flattened; with nothing
        // stored this returns an empty list.
        return database.serializedObjectQueries.list(T::class.simpleName.toString()) { _, data, _ -> data }
            .executeAsList()
            .flatMap { json.decodeFromString<List<T>>(it) }
    }

    inline fun <reified T : Any> updated(): Instant? =
        database.serializedObjectQueries.updated(T::class.simpleName.toString()) { _, _, updated -> updated }
            .executeAsOneOrNull()
            ?.let { Instant.fromEpochMilliseconds(it) }

    inline fun <reified T : Any> clear() {
        val className = T::class.simpleName.toString()
        database.serializedObjectQueries.delete(className)
    }

    inline fun <reified T : Any> firstOrNull(): T? {
        val list = list<T>()
        return if (list.isNotEmpty()) list.first() else null
    }

    /**
     * With no stored time, DISTANT_PAST makes this true; stored at 12:00:00 with 300 seconds, it
     * is expired from 12:05:00 on, equality included.
     */
    inline fun <reified T : Any> expired(expiresInSeconds: Int): Boolean =
        (updated<T>() ?: Instant.DISTANT_PAST).plus(
            expiresInSeconds, DateTimeUnit.SECOND) <= Clock.System.now()

    suspend inline fun <reified T : Any> cachedList(
        forceRefresh: Boolean = false,
        crossinline fetch: suspend CoroutineScope.() -> List<T>?,
        expiresInSeconds: Int = PARAMETERS_EXPIRE_IN_SECONDS,
    ): List<T> = coroutineScope {
        val queries = database.serializedObjectQueries
        val className = T::class.simpleName.toString()
        var result = list<T>()
        // The cached list is read first so it is returned when still fresh or when fetch yields
        // null.
        if (forceRefresh || expired<T>(expiresInSeconds)) {
            val list = fetch()
            // A null fetch leaves the old entry and its time untouched, so the next call fetches
            // again.
            if (list != null) {
                // Replace the cached entries with the fetched ones
                queries.transaction {
                    queries.delete(className)
                    queries.store(className, json.encodeToString(list), Clock.System.now().toEpochMilliseconds())
                }
                result = list
            }
        }
        result
    }
}
