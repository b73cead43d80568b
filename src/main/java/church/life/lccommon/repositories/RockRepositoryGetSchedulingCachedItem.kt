/*
 * Serves the scheduling response list from a local serialized-object cache, and refetches from the
 * client when the cached copy is missing, empty, stale or forced. A per-key mutex makes callers
 * for the same key run one at a time. Each row pairs a JSON value with the epoch-seconds timestamp
 * that the freshness check reads back.
 */
package church.life.lccommon.repositories

import church.life.lccommon.network.rock.responses.RockSchedulingResponse
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class RockRepositoryGetSchedulingCachedItem(
    private val key: String?,
    private val expiresInSeconds: Int,
    private val forceRefresh: Boolean,
    private val repository: RockRepository
) {
    suspend operator fun invoke(): List<RockSchedulingResponse> {
        // A null key falls back to the type's simple name for the lock, while the database row
        // still uses the null key.
        return ObjectStore.mutexMap.getOrPut(key ?: RockSchedulingResponse::class.simpleName ?: "NO_CLASS", Mutex())
            .withLock {
                // A missing row or an undecodable value both yield an empty list, which later
                // forces a refetch.
                val clazz =
                    ObjectStore.database.serializedObjectQueries.select(
                        RockSchedulingResponse::class.simpleName ?: "NO_CLASS",
                        key
                    ) { _, _, value, _ -> value }
                        .executeAsList().firstOrNull()
                        ?.let {
                            try {
                                ObjectStore.json.decodeFromString<List<RockSchedulingResponse>>(it)
                            } catch (e: Exception) {
                                emptyList()
                            }
                        } ?: emptyList()

                val updated = ObjectStore.database.serializedObjectQueries.select(
                    RockSchedulingResponse::class.simpleName ?: "NO_CLASS",
                    key
                ) { _, _, _, timestamp -> timestamp }
                    .executeAsList().firstOrNull()
                    ?.let {
                        // The row is fresh while elapsed seconds stay below the limit: stored
                        // 1000, now 1090 and limit 120 give 90 < 120, so it is fresh. A missing
                        // row compares null to true and counts as stale.
                        Instant.fromEpochSeconds(it, 0).until(Clock.System.now(), DateTimeUnit.SECOND) < expiresInSeconds
                    } == true

                if (clazz.isNotEmpty() && updated && !forceRefresh) {
                    return clazz
                }

                val result = repository.client.getScheduling()
                // A client error is rethrown before the cache is touched, so the stored row
                // survives.
                result.errorOrNull()?.let { throw it }
                (result.getOrNull()?.let { listOf(it) } ?: emptyList())
                    ?.also {
                        val name = RockSchedulingResponse::class.simpleName ?: "NO_CLASS"
                        val queries = ObjectStore.database.serializedObjectQueries
                        // The delete and the insert run in one transaction. A failed insert is
                        // caught, so the old row stays deleted.
                        queries.transaction {
                            queries.delete(name, key)
                            ObjectStore.json.serializersModule
                            val json = Json.encodeToString(
                                ListSerializer(RockSchedulingResponse.serializer()), it
                            )
                            try {
                                queries.insert(name, key, json, Clock.System.now().epochSeconds)
                            } catch (_: Exception) {
                            }
                        }
                    } ?: clazz
            }
    }
}
