/*
 * Caches banner items from a banner API in the ObjectStore database as one serialized JSON list
 * with a five-minute expiry. getBanners reads the cached list and its update time while holding a
 * mutex shared through ObjectStore.mutexMap. It refetches when the list is empty or stale, when
 * forceRefresh is set, or when this keyword map is not among those recorded from earlier fetches.
 * Those keyword maps live in a separate record under the Map class name, and clear empties both
 * records.
 */
package church.life.lccommon.repositories

import church.life.lccommon.network.banner.BannerApiClient
import church.life.lccommon.network.banner.model.BannerItem
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.async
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

class BannersRepository(val baseUrl: String? = null) : RepositoryBase() {

    // A new client is created on every access
    private val client
        get() = if (baseUrl != null) BannerApiClient(baseUrl) else BannerApiClient()

    /**
     * Returns the keyword maps recorded by earlier fetches; a missing or undecodable record yields
     * an empty set.
     */
    private fun getKeywordsUsedForFetch(): Set<Map<String, String>> {
        val name = Map::class.simpleName ?: "NO_CLASS"
        val storedValue = ObjectStore.database.serializedObjectQueries
            .select(name, "keywordsUsedForFetch") { _, _, value, _ -> value }
            .executeAsList().firstOrNull()
        val keywordSets: List<Map<String, String>> = if (storedValue != null) {
            try {
                ObjectStore.json.decodeFromString<List<Map<String, String>>>(storedValue)
            } catch (e: Exception) {
                emptyList()
            }
        } else emptyList()
        return keywordSets.toSet()
    }

    /**
     * The delete and insert run in one transaction, so the old keyword record is replaced; an
     * empty set stores an empty list rather than no record.
     */
    private fun setKeywordsUsedForFetch(keywordSets: Set<Map<String, String>>) {
        val list = keywordSets.toList()
        val name = Map::class.simpleName ?: "NO_CLASS"
        val queries = ObjectStore.database.serializedObjectQueries
        queries.transaction {
            queries.delete(name, "keywordsUsedForFetch")
            val value = Json.encodeToString(
                ListSerializer(ObjectStore.json.serializersModule.serializer<Map<String, String>>()),
                list
            )
            try {
                queries.insert(name, "keywordsUsedForFetch", value, Clock.System.now().epochSeconds)
            } catch (e: Exception) {
                // A failed insert leaves nothing stored
            }
        }
    }

    override fun clear(force: Boolean) {
        ObjectStore.database.serializedObjectQueries.delete(BannerItem::class.simpleName ?: "NO_CLASS", null)
        setKeywordsUsedForFetch(emptySet())
    }

    suspend fun getBanners(
        forceRefresh: Boolean,
        types: List<String>,
        keywords: Map<String, String>
    ): List<BannerItem> {

        // Checked before the mutex is taken; map equality ignores key order, so a stored map equal
        // to keywords counts as already fetched.
        val needsToRefetchKeywords = forceRefresh || !(getKeywordsUsedForFetch().contains(keywords))
        val expiresInSeconds = 60 * 5
        return coroutineScope {
            val mutex = ObjectStore.mutexMap.getOrPut(BannerItem::class.simpleName ?: "NO_CLASS", Mutex())
            mutex.withLock {
                val name = BannerItem::class.simpleName ?: "NO_CLASS"
                val queries = ObjectStore.database.serializedObjectQueries
                val storedValue = queries.select(name, null) { _, _, value, _ -> value }
                    .executeAsList().firstOrNull()
                val banners: List<BannerItem> = if (storedValue != null) {
                    try {
                        ObjectStore.json.decodeFromString<List<BannerItem>>(storedValue)
                    } catch (e: Exception) {
                        emptyList()
                    }
                } else emptyList()
                val updated = queries.select(name, null) { _, _, _, updated -> updated }
                    .executeAsList().firstOrNull()
                    ?.let { Instant.fromEpochSeconds(it, 0) }
                // A row updated 200 seconds ago gives 200 < 300, so it is not expired; 300 seconds
                // or more, or no row at all, counts as expired.
                val isExpired = !(updated != null &&
                    updated.until(Clock.System.now(), DateTimeUnit.SECOND) < expiresInSeconds)
                if (banners.isEmpty() || isExpired || needsToRefetchKeywords) {
                    val config = client.getConfiguration().getOrNull()
                    // The keywords are recorded before any item request runs, so they stay
                    // recorded even if every request fails.
                    setKeywordsUsedForFetch(getKeywordsUsedForFetch() + keywords)
                    // Each type gets its own concurrent request inside the coroutineScope; failed
                    // requests become null and are dropped, so the result can be shorter than
                    // types.
                    val fetchedBanners = types.map { type ->
                        async { client.getBannerItem(type, keywords).getOrNull() }
                    }.mapNotNull { it.await() }.map {
                        // With imageUrl "img/{id}" and image "42" the stored image becomes
                        // "img/42"; if either value is missing, the image is set to null.
                        it.copy(body = it.body?.copy(image = if (it.body?.image != null && config?.imageUrl != null) {
                            config.imageUrl!!.replace("{id}", it.body!!.image!!)
                        } else null))
                    }
                    // The cache is overwritten even when nothing was fetched, and the empty list
                    // that results forces a refetch on the next call.
                    queries.transaction {
                        queries.delete(name, null)
                        val value = Json.encodeToString(
                            ListSerializer(ObjectStore.json.serializersModule.serializer<BannerItem>()),
                            fetchedBanners
                        )
                        try {
                            queries.insert(name, null, value, Clock.System.now().epochSeconds)
                        } catch (e: Exception) {
                            // A failed insert leaves nothing cached
                        }
                    }
                    // The fresh list is returned even when the insert failed.
                    fetchedBanners
                } else banners
            }
        }
    }

    suspend fun notifyImpression(bannerId: String) {
        client.notifyImpression(bannerId)
    }

    suspend fun notifyDismiss(bannerId: String) {
        client.notifyDismiss(bannerId)
    }

    suspend fun notifyClick(bannerId: String) {
        client.notifyClick(bannerId)
    }
}
