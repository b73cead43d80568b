/*
 * Serves the serving-team list from the local serialized-object cache under a per-key mutex. It
 * returns the cached list when that list is non-empty, younger than the expiry and not forced.
 * Otherwise it fetches from the client and replaces the row through the separate transaction
 * class. A null client result falls back to whatever was decoded from the cache.
 */
package church.life.lccommon.repositories

import church.life.lccommon.model.serving.ServingTeam
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.decodeFromString

internal class RockRepositoryGetServingTeamsCachedList(
    private val key: String?,
    private val expiresInSeconds: Int,
    private val forceRefresh: Boolean,
    private val repository: RockRepository
) {
    suspend operator fun invoke(): List<ServingTeam>? {
        return ObjectStore.mutexMap.getOrPut(key ?: ServingTeam::class.simpleName ?: "NO_CLASS", Mutex())
            .withLock {
                // A missing row or a failed decode gives an empty list, so an empty cached list is
                // never served and always triggers a fetch.
                val clazz =
                    ObjectStore.database.serializedObjectQueries.select(
                        ServingTeam::class.simpleName ?: "NO_CLASS",
                        key
                    ) { _, _, value, _ -> value }
                        .executeAsList().firstOrNull()
                        ?.let {
                            try {
                                ObjectStore.json.decodeFromString<List<ServingTeam>>(it)
                            } catch (e: Exception) {
                                emptyList()
                            }
                        } ?: emptyList()

                val updated = ObjectStore.database.serializedObjectQueries.select(
                    ServingTeam::class.simpleName ?: "NO_CLASS",
                    key
                ) { _, _, _, timestamp -> timestamp }
                    .executeAsList().firstOrNull()
                    ?.let {
                        // With an expiry of zero, any row written at or before now counts as
                        // stale.
                        Instant.fromEpochSeconds(it, 0).until(Clock.System.now(), DateTimeUnit.SECOND) < expiresInSeconds
                    } == true

                if (clazz.isNotEmpty() && updated && !forceRefresh) {
                    return clazz
                }

                val result = repository.client.getServingTeams()
                // Errors are thrown before the cache is changed.
                result.errorOrNull()?.let { throw it }
                // A null result skips the rewrite and returns the cached list, which may be stale
                // or empty.
                result.getOrNull()
                    ?.also {
                        val name = ServingTeam::class.simpleName ?: "NO_CLASS"
                        val queries = ObjectStore.database.serializedObjectQueries
                        queries.transaction(
                            RockRepositoryGetServingTeamsCachedListTransaction(
                                queries,
                                name,
                                key,
                                it
                            )
                        )
                    } ?: clazz
            }
    }
}
