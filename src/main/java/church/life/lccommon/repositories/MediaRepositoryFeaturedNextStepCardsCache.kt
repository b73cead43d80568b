/*
 * Returns featured next step cards from a serialized-object cache and refreshes them from
 * cmsApiClient when needed. Under a mutex taken from ObjectStore.mutexMap, it reads the stored
 * JSON and its update time for the class name and key, decodes the list, and decides whether to
 * fetch. A fetched result is written through FeaturedNextStepCardsTransaction and returned in
 * place of the cached list.
 */
package church.life.lccommon.repositories

import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsFeaturedNextStepCard
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.a
import kotlinx.serialization.decodeFromString

internal suspend fun MediaRepository.cachedFeaturedNextStepCards(
    key: String?,
    expiresInSeconds: Int,
    forceRefresh: Boolean
): List<MagnoliaCmsFeaturedNextStepCard> {
    // A null key locks on the class name, so all null-key calls share one lock, while the row is
    // still read with a null key.
    val objKey = key ?: MagnoliaCmsFeaturedNextStepCard::class.simpleName ?: "NO_CLASS"
    return ObjectStore.mutexMap.getOrPut(objKey, Mutex()).withLock {
        val name = MagnoliaCmsFeaturedNextStepCard::class.simpleName ?: "NO_CLASS"
        val stored = ObjectStore.database.serializedObjectQueries
            .select(name, key) { _, _, value, _ -> value }
            .executeAsList().firstOrNull()
        // An unreadable cache entry counts as an empty list
        var list: List<MagnoliaCmsFeaturedNextStepCard> = if (stored != null) {
            try {
                ObjectStore.json.decodeFromString<List<MagnoliaCmsFeaturedNextStepCard>>(stored)
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
        val updated = ObjectStore.database.serializedObjectQueries
            .select(name, key) { _, _, _, updatedAt -> updatedAt }
            .executeAsList().firstOrNull()
            ?.let { Instant.fromEpochSeconds(it, 0) }
        // A row without a timestamp is always treated as expired.
        val expired = updated == null || updated.a(Clock.System.now(), TimeZone.c()) >= expiresInSeconds
        // The cached list is reused unless it is empty, stale or a refresh is forced
        if (list.isEmpty() || expired || forceRefresh) {
            val result = cmsApiClient.getFeaturedNextStepCards()
            // A fetch error reaches the caller and leaves the stored row as it was.
            result.errorOrNull()?.let { throw it }
            // Null results keep both the stored row and the returned list unchanged.
            result.getOrNull()?.results?.let { results ->
                val queries = ObjectStore.database.serializedObjectQueries
                queries.transaction(body = FeaturedNextStepCardsTransaction(queries, name, key, results))
                list = results
            }
        }
        list
    }
}
