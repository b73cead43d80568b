/*
 * Keeps lists of objects as JSON rows in the app database, one row per type simple name and
 * optional key, together with the epoch second of its last write. The public cache entry points
 * hand off to top-level functions, and the internal helpers read, merge, replace and age those
 * rows. Every write goes through storeList, which also resets the row's timestamp used by expired.
 * Types are told apart only by simple name, so two classes sharing one read and write the same
 * rows.
 */
package church.life.lccommon.persistence

import church.life.lccommon.LCCommonDatabase
import church.life.lccommon.utils.ThreadSafeHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import church.life.lccommon.network.common.ApiResult
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until

object ObjectStore {
    val database: LCCommonDatabase = DatabaseFactory.createDb()
    /**
     * ignoreUnknownKeys lets stored JSON that still has fields the class has since dropped decode
     * anyway.
     */
    val json = Json(from = Json.Default) {
        ignoreUnknownKeys = true
    }
    val mutexMap = ThreadSafeHashMap<String, Mutex>()

    /**
     * The single fetched value is wrapped in a one-element list so the list cache rules apply; an
     * empty cached list comes back as null.
     */
    suspend inline fun <reified T : Any> cachedItem(
        key: String? = null,
        expiresInSeconds: Int = PARAMETERS_EXPIRE_IN_SECONDS,
        forceRefresh: Boolean = false,
        noinline fetch: suspend CoroutineScope.() -> T?
    ): T? = cachedList<T>(key, expiresInSeconds, forceRefresh) { fetch()?.let { listOf(it) } }.firstOrNull()

    /**
     * The cache rules are those of the top-level [church.life.lccommon.persistence.cachedList].
     */
    suspend inline fun <reified T : Any> cachedList(
        key: String? = null,
        expiresInSeconds: Int = PARAMETERS_EXPIRE_IN_SECONDS,
        forceRefresh: Boolean = false,
        noinline fetch: suspend CoroutineScope.() -> List<T>?
    ): List<T> = church.life.lccommon.persistence.cachedList(key, expiresInSeconds, forceRefresh, fetch)

    suspend inline fun <reified T : Any> cachedListWithResult(
        key: String? = null,
        expiresInSeconds: Int = PARAMETERS_EXPIRE_IN_SECONDS,
        forceRefresh: Boolean = false,
        crossinline fetch: suspend CoroutineScope.() -> ApiResult<List<T>?>
    ): ApiResult<List<T>> = church.life.lccommon.persistence.cachedListWithResult(key, expiresInSeconds, forceRefresh, fetch)

    @PublishedApi internal inline fun <reified T : Any> upsertItem(
        newItem: T?
    ): List<T> = newItem?.let { upsertList(listOf(it)) } ?: fetchList<T>()

    @PublishedApi internal inline fun <reified T : Any> upsertList(
        list: List<T>
    ): List<T> {
        // New items go first, so distinct, which keeps the first equal occurrence, leaves them at
        // the front; items that differ in any field are both kept.
        val itemsToInsert = list + fetchList<T>()
        val distinctWithNewItems = itemsToInsert.distinct()
        storeList(distinctWithNewItems)
        return distinctWithNewItems
    }

    @PublishedApi internal inline fun <reified T : Any> fetchList(key: String? = null): List<T> {
        val name = getName<T>()
        val itemList = database.serializedObjectQueries
            .select(name, key) { _, _, data, _ -> data }
            .executeAsList()
            .firstOrNull()
        return itemList?.let {
            try {
                json.decodeFromString(ListSerializer(json.serializersModule.serializer<T>()), it)
            } catch (e: Exception) {
                emptyList()
            }
        } ?: emptyList()
    }

    @PublishedApi internal inline fun <reified T : Any> fetchItem(key: String? = null): T? =
        fetchList<T>(key).firstOrNull()


    @PublishedApi internal inline fun <reified T : Any> updated(key: String? = null): Instant? =
        database.serializedObjectQueries
            .select(getName<T>(), key) { _, _, _, updatedAt -> updatedAt }
            .executeAsList()
            .firstOrNull()
            ?.let { Instant.fromEpochSeconds(it, 0) }

    @PublishedApi internal inline fun <reified T : Any> storeItem(newItem: T, key: String? = null) =
        storeList(listOf(newItem), key)

    @PublishedApi internal inline fun <reified T : Any> storeList(list: List<T>, key: String? = null) {
        val name = getName<T>()
        val serializedObjectQueries = database.serializedObjectQueries
        serializedObjectQueries.transaction {
            // One row per name and key: the new list takes the old one's place.
            serializedObjectQueries.delete(name, key)
            serializedObjectQueries.insert(
                name,
                key,
                json.encodeToString(ListSerializer(json.serializersModule.serializer<T>()), list),
                Clock.System.now().epochSeconds
            )
        }
    }

    inline fun <reified T : Any> expired(expireInSeconds: Int, key: String? = null): Boolean =
        updated<T>(key = key)?.let {
            // Written at second 1000 with expireInSeconds 300: at 1299 the age is 299 and fresh,
            // at 1300 it is 300 and expired; no row at all counts as expired.
            it.until(Clock.System.now(), DateTimeUnit.SECOND) >= expireInSeconds
        } ?: true

    inline fun <reified T : Any> delete(key: String? = null) {
        database.serializedObjectQueries.delete(getName<T>(), key)
    }

    inline fun <reified T : Any> clearList(
        key: String? = null,
        noinline condition: (T) -> Boolean
    ) {
        // The condition picks items to remove; rewriting the rest also resets the row's timestamp,
        // so it looks freshly cached.
        val filteredList = fetchList<T>(key = key).filterNot(condition)
        storeList(filteredList, key)
    }

    inline fun <reified T : Any> deleteAll() {
        // Takes only the type name, not a key.
        database.serializedObjectQueries.deleteAll(getName<T>())
    }

    /**
     * Types with no simple name, such as anonymous ones, all share the fallback name.
     */
    @PublishedApi internal inline fun <reified T : Any> getName(): String = T::class.simpleName ?: "NO_CLASS"

    fun reset() {
        database.serializedObjectQueries.reset()
    }

    /**
     * Default cache lifetime, five minutes.
     */
    const val PARAMETERS_EXPIRE_IN_SECONDS = 300
}
