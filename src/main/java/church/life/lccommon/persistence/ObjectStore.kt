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
import xv.h_2
import xv.k_2
import xv.m_2

object ObjectStore {
    val database: LCCommonDatabase = DatabaseFactory.createDb()
    val json = Json(from = Json.Default) {
        ignoreUnknownKeys = true
    }
    val mutexMap = ThreadSafeHashMap<String, Mutex>()

    suspend inline fun <reified T : Any> cachedItem(
        useCache: Boolean = false,
        noinline fetch: suspend CoroutineScope.() -> T,
        expireInSeconds: Int = PARAMETERS_EXPIRE_IN_SECONDS,
        key: String? = null
    ): T? = cachedList<T>(
        useCache = useCache,
        fetch = fetch,
        expireInSeconds = expireInSeconds,
        key = key
    ).firstOrNull()


    suspend inline fun <reified T : Any> cachedList(
        useCache: Boolean = false,
        noinline fetch: suspend CoroutineScope.() -> Any?,
        expireInSeconds: Int = PARAMETERS_EXPIRE_IN_SECONDS,
        key: String? = null
    ): List<T> = coroutineScope {
        // One lock per key, or per type name when no key is given, so concurrent callers for the
        // same slot wait rather than fetching twice. Different types that pass the same key share
        // one lock.
        val mutex = mutexMap.getOrPut(key ?: "${getName<T>()}Mutex") { Mutex() }
        mutex.withLock {
            val items = fetchList<T>(key)
            // Load again when the cache is wanted but empty, or when it is bypassed and the stored data has expired
            if (useCache && items.isEmpty() || !useCache && expired<T>(expireInSeconds, key)) {
                // Collection elements that are not T are dropped, and a null or non-T single
                // result becomes an empty list. That empty list is still stored.
                val actual = when (val result = fetch()) {
                    is Collection<*> -> result.filterIsInstance<T>()
                    else -> listOfNotNull(result as? T)
                }
                storeList(actual, key)
                actual
            } else {
                items
            }
        }
    }

    suspend inline fun <reified T : Any> cachedListWithResult(
        useCache: Boolean = false,
        noinline fetch: suspend CoroutineScope.() -> Result<Any?>,
        expireInSeconds: Int = PARAMETERS_EXPIRE_IN_SECONDS,
        key: String? = null
    ): Result<List<T>> = coroutineScope {
        val mutex = mutexMap.getOrPut(key ?: "${getName<T>()}Mutex") { Mutex() }
        mutex.withLock {
            val items = fetchList<T>(key)
            if (useCache && items.isEmpty() || !useCache && expired<T>(expireInSeconds, key)) {
                // A failed fetch stores nothing, keeps the old data and returns the failure.
                fetch().map { result ->
                    when (result) {
                        is Collection<*> -> result.filterIsInstance<T>()
                        else -> listOfNotNull(result as? T)
                    }
                }.onSuccess { actual -> storeList(actual, key) }
            } else {
                Result.success(items)
            }
        }
    }

    @PublishedApi internal inline fun <reified T : Any> upsertItem(
        newItem: T?
    ): List<T> = newItem?.let { upsertList(listOf(it)) } ?: fetchList<T>()

    @PublishedApi internal inline fun <reified T : Any> upsertList(
        list: List<T>
    ): List<T> {
        // Items equal to stored ones collapse into one. Changed versions of an item are both kept,
        // with new items first. This uses only the slot with no key.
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
                // Data that no longer decodes as a list of T reads as empty, so a cache-first call
                // fetches again.
                json.decodeFromString(ListSerializer(json.serializersModule.serializer<T>()), it)
            } catch (e: Exception) {
                emptyList()
            }
        } ?: emptyList()
    }

    @PublishedApi internal inline fun <reified T : Any> fetchItem(key: String? = null): T? =
        fetchList<T>(key).firstOrNull()


    @PublishedApi internal inline fun <reified T : Any> updated(key: String? = null): k_2? =
        database.serializedObjectQueries
            .select(getName<T>(), key) { _, _, _, updatedAt -> updatedAt }
            .executeAsList()
            .firstOrNull()
            ?.let { k_2.Companion.c(it, 0) }

    @PublishedApi internal inline fun <reified T : Any> storeItem(newItem: T, key: String? = null) =
        storeList(listOf(newItem), key)

    @PublishedApi internal inline fun <reified T : Any> storeList(list: List<T>, key: String? = null) {
        val name = getName<T>()
        val serializedObjectQueries = database.serializedObjectQueries
        serializedObjectQueries.transaction {
            serializedObjectQueries.insert(
                name,
                key,
                json.encodeToString(ListSerializer(json.serializersModule.serializer<T>()), list)
            )
        }
    }

    inline fun <reified T : Any> expired(expireInSeconds: Int, key: String? = null): Boolean =
        updated<T>(key = key)?.let {
            m_2.a(it, xv.a_2.a_3.a.a(), h_2.Companion.c()) >= expireInSeconds
        } ?: true

    inline fun <reified T : Any> clear(key: String? = null) {
        database.serializedObjectQueries.delete(getName<T>(), key)
    }

    inline fun <reified T : Any> clearList(
        key: String? = null,
        noinline condition: (T) -> Boolean
    ) {
        // Keeps only the items the condition rejects, then writes the list back under the same
        // key.
        val filteredList = fetchList<T>(key = key).filterNot(condition)
        storeList(filteredList, key)
    }

    inline fun <reified T : Any> clearAll() {
        database.serializedObjectQueries.deleteAll(getName<T>())
    }

    /**
     * Types with the same simple name in different packages, and classes with no simple name,
     * share one storage slot.
     */
    private inline fun <reified T : Any> getName(): String = T::class.simpleName ?: "NO_CLASS"

    fun reset() {
        database.serializedObjectQueries.reset()
    }

    const val PARAMETERS_EXPIRE_IN_SECONDS = 300
}
