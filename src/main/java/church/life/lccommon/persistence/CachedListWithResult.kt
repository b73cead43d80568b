package church.life.lccommon.persistence

import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.common.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.serializer

/**
 * This function maintains a cache of objects in a sqldelight table. If the object doesn't exist in the cache, then
 * the [fetch] function is invoked. The cache timeout is set by [expiresInSeconds]. A value of '0' means the cached
 * objects are always refreshed. To bypass the cache timeout, use [forceRefresh]. A basic system
 * is put in place to prevent this function being called multiple times concurrently for the same data.
 *
 * @param key the identifying key to compare with the stored objects.
 * @param fetch a function wrapping a network request function
 * @param expiresInSeconds how many seconds before data goes stale and needs refreshing
 * @param forceRefresh request fresh data even if the cached results have not expired
 */
@PublishedApi internal suspend inline fun <reified T : Any> cachedListWithResult(
    key: String? = null,
    expiresInSeconds: Int,
    forceRefresh: Boolean = false,
    crossinline fetch: suspend CoroutineScope.() -> ApiResult<List<T>?>
): ApiResult<List<T>> = coroutineScope {
    // Types without a simple name all share this fallback name.
    val name = T::class.simpleName ?: "NO_CLASS"
    // One lock per key, or per type name when key is null.
    val mutex = ObjectStore.mutexMap.getOrPut(key ?: name, Mutex())
    // Check, fetch and store run under the lock, so a waiting caller sees the rows the first
    // caller stored.
    mutex.withLock {
        var result: List<T> = ObjectStore.database.serializedObjectQueries
            .select(name, key) { _, _, data, _ -> data }.executeAsList()
            .firstOrNull()?.let { data ->
                try {
                    ObjectStore.json.decodeFromString(
                        ListSerializer(ObjectStore.json.serializersModule.serializer<T>()), data
                    )
                } catch (e: Exception) {
                    // Unreadable stored data counts as empty, which forces a fetch below.
                    listOf()
                }
            } ?: listOf()
        val lastUpdated = ObjectStore.database.serializedObjectQueries
            .select(name, key) { _, _, _, updated -> updated }.executeAsList()
            .firstOrNull()?.let { Instant.fromEpochSeconds(it, 0) }
        val isExpired = lastUpdated?.let {
            // A missing row counts as expired. Example: stored at 1000s with expiry 60, it is
            // still fresh at 1059 and refetched at 1060.
            it.until(Clock.System.now(), DateTimeUnit.SECOND) >= expiresInSeconds
        } ?: true
        // An empty cached list is always refetched.
        if (result.isEmpty() || isExpired || forceRefresh) {
            val requestValue = fetch()
            requestValue.getOrNull()?.let {
                ObjectStore.database.serializedObjectQueries.storeListTransaction(name, key, it)
                result = it
            }
            // Failure is returned even when older cached data exists.
            requestValue.errorOrNull()?.let {
                return@withLock ApiResult.failure(ApiError(null, it.message))
            }
        }
        return@withLock ApiResult.success(result)
    }
}
