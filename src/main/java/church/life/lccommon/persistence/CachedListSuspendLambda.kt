/*
 * Serves a list of T from a serialized-object table and refetches it when the stored copy is
 * empty, stale or a refresh is forced. getList takes a per-key mutex and reads the row's JSON and
 * its update time. It then decides whether to call fetch, and if so writes the new list through
 * StoreListTransaction before returning it. The lock is held across the read, the fetch and the
 * write, so concurrent callers using the same lock name run one at a time.
 */
package church.life.lccommon.persistence

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.serializer
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Returns the list cached under [key] for the element [type]. A fresh item is fetched and
 * stored when the cache is empty, expired or [forceRefresh] is set. Access is serialized
 * by a mutex per key.
 */
internal class CachedListSuspendLambda<T>(
    private val key: String?,
    private val expiresInSeconds: Int,
    private val forceRefresh: Boolean,
    private val type: KType,
    private val fetch: suspend CoroutineScope.() -> T?,
) {
    /**
     * Simple name of the type's classifier, or null when the classifier is not a class, such as a
     * type parameter.
     */
    private val typeName: String?
        get() = (type.classifier as? KClass<*>)?.simpleName

    suspend fun getList(scope: CoroutineScope): List<T> {
        // The lock name is the key when present, otherwise the type name, so different types
        // cached under the same non-null key share one mutex.
        val mutex: Mutex = ObjectStore.mutexMap.getOrPut(key ?: typeName ?: "NO_CLASS", Mutex())
        mutex.lock()

        try {
            val staticClassName: String = (typeName ?: "NO_CLASS")
            var currentCachedData: List<T> =
                ObjectStore.database.serializedObjectQueries.select(
                    class_name = staticClassName,
                    key = key,
                    mapper = { _, _, json, _ -> json }
                ).executeAsList().firstOrNull()
                    ?.let { jsonString ->
                        try {
                            // The serializer is resolved from the runtime KType because T is
                            // erased inside this class.
                            @Suppress("UNCHECKED_CAST")
                            val elementSerializer =
                                ObjectStore.json.serializersModule.serializer(type) as KSerializer<T>
                            ObjectStore.json.decodeFromString(ListSerializer(elementSerializer), jsonString)
                        } catch (e: Exception) {
                            // Undecodable JSON counts as no data, which makes the check below
                            // refetch.
                            emptyList()
                        }
                    }
                    ?: emptyList()
            val currentUpdatedDate: Instant? =
                ObjectStore.database.serializedObjectQueries.select(
                    class_name = staticClassName,
                    key = key,
                    mapper = { _, _, _, updated -> updated }
                )
                    .executeAsList()
                    .firstOrNull()
                    ?.let { Instant.fromEpochSeconds(it, 0) }

            val isDataMissing: Boolean = currentCachedData.isEmpty()
            // Example: a row updated at epoch second 1000, read at second 1090 with
            // expiresInSeconds 60, gives 90 >= 60 and so is expired; a missing row always counts
            // as expired.
            val isExpired = currentUpdatedDate == null ||
                    currentUpdatedDate.until(Clock.System.now(), DateTimeUnit.SECOND) >= expiresInSeconds

            if (isDataMissing || isExpired || forceRefresh) {
                // fetch yields a single item, so the cached list holds at most one element; a null
                // result stores and returns an empty list, which forces another fetch on the next
                // call.
                val newList: List<T> = scope.fetch()?.let { listOf(it) } ?: emptyList()
                currentCachedData = newList

                val queries = ObjectStore.database.serializedObjectQueries
                queries.transaction(
                    noEnclosing = false,
                    body = StoreListTransaction(
                        queries,
                        staticClassName,
                        key,
                        newList,
                        type,
                    )
                )
            }

            return currentCachedData
        } finally {
            // Unlocking in finally releases the mutex even when fetch or a query throws.
            mutex.unlock()
        }
    }
}
