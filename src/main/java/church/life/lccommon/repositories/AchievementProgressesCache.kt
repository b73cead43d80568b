/*
 * Returns the achievement progress list for a cache key, serving the copy stored in the object
 * store when it is non-empty, younger than expiresInSeconds and no refresh is forced, and
 * otherwise fetching it from the client. The whole read, check, fetch and write sequence runs
 * under the key's mutex from ObjectStore.mutexMap. A fetched list is written through
 * AchievementProgressesTransaction, which replaces the row for the same name and key.
 */
package church.life.lccommon.repositories

import church.life.lccommon.network.rock.model.RockAchievementProgress
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.decodeFromString

suspend fun RockRepository.cachedAchievementProgresses(key: String?, expiresInSeconds: Int, forceRefresh: Boolean): List<RockAchievementProgress> {
    // Each cache key has its own mutex so reads and writes of the same cached list don't interleave
    val mutexKey = key ?: RockAchievementProgress::class.simpleName ?: "NO_CLASS"

    return ObjectStore.mutexMap.getOrPut(mutexKey, Mutex()).withLock {
        val name = RockAchievementProgress::class.simpleName ?: "NO_CLASS"

        // A stored string that fails to decode becomes null and then an empty list, so a corrupt
        // row counts as a miss and leads to a fetch.
        val data = ObjectStore.database.serializedObjectQueries.select(name, key) { _, _, serialized, _ -> serialized }
            .executeAsList().firstOrNull()?.let { dataString ->
            try {
                ObjectStore.json.decodeFromString<List<RockAchievementProgress>>(dataString)
            } catch (e: Exception) {
                null
            }
        } ?: emptyList()

        val updated =
            ObjectStore.database.serializedObjectQueries.select(name, key) { _, _, _, updatedAt -> updatedAt }
                .executeAsList().firstOrNull()
                ?.let { dataString ->
                    Instant.fromEpochSeconds(dataString, 0)
                }

        val uSeconds = updated?.until(
            Clock.System.now(),
            DateTimeUnit.SECOND
        )
        // A missing row means expired; for example, with expiresInSeconds 300 a row written 299
        // seconds ago is fresh and one written 300 seconds ago is expired.
        val expired = uSeconds == null || uSeconds >= expiresInSeconds

        // An empty cached list is never served, even when it is fresh.
        if (data.isNotEmpty() && !expired && !forceRefresh) {
            return@withLock data
        }

        (client.getAchievementProgresses(226).getOrNull() as List<RockAchievementProgress>?)?.let {
            // Replace the cached list for this key with the fetched one
            val queries = ObjectStore.database.serializedObjectQueries
            queries.transaction(
                body = AchievementProgressesTransaction(
                    queries,
                    name,
                    key,
                    it,
                )
            )
            // When the client gives no result, the elvis below falls back to the cached list,
            // whether it is stale or empty.
            it
        } ?: data
    }
}
