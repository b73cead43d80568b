/*
 * Caches the Rock interaction statistics in the serialized-object table, keyed by the class's
 * simple name, and serves them until they are five minutes old. getInteractionStatistics reads the
 * stored JSON list and its update time. It calls the Rock API only when the entry is stale or
 * empty or a refresh is forced, and then replaces the row inside a transaction. clear deletes the
 * same row, so the next read goes to the server.
 */
package church.life.lc_common.repositories

import church.life.lc_common.network.common.ApiResult
import church.life.lc_common.network.rock.RockApiClient
import church.life.lc_common.network.rock.model.RockInteractionStatistics
import church.life.lc_common.persistence.SerializedStore

import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class DigitalInvitesRepository: RepositoryBase() {

    override fun clear() {
        RockInteractionStatistics::class.simpleName?.let {
            SerializedStore.database.serializedObjectQueries.delete(it)
        }
    }

    /**
     * Returns the first cached or fetched item, or null when there is none. Example: with an entry
     * stored at epoch second 1000, a call at second 1299 sees an age of 299 seconds and uses the
     * cache, while a call at 1300 refetches.
     */
    suspend fun getInteractionStatistics(forceRefresh: Boolean): RockInteractionStatistics? {
        return coroutineScope {
            // cached statistics are refreshed after five minutes
            val expiresInSeconds = 300
            val queries = SerializedStore.database.serializedObjectQueries
            val className = RockInteractionStatistics::class.simpleName

            val list: List<RockInteractionStatistics> = className?.let { name ->
                queries.select(name) { _, jsonString, _ -> jsonString }.executeAsList().firstOrNull()?.let { jsonString ->
                    try {
                        SerializedStore.json.decodeFromString<List<RockInteractionStatistics>>(jsonString)
                    } catch (e: Exception) {
                        // A stored row that fails to decode counts as an empty list, which forces
                        // a refetch below.
                        emptyList()
                    }
                }
            } ?: emptyList()

            val updated = className?.let { name ->
                queries.select(name) { _, _, updatedAt -> updatedAt }.executeAsList().firstOrNull()
            }?.let { Instant.fromEpochSeconds(it, 0) }
            val isOutdated = updated == null ||
                updated.until(Clock.System.now(), DateTimeUnit.SECOND) >= expiresInSeconds

            if (isOutdated || list.isEmpty() || forceRefresh) {
                // A failed request becomes an empty list, which is still stored with a fresh
                // timestamp. The next call refetches anyway because the cached list is empty.
                val itemsFromServer = RockApiClient().getInteractionStatistics().getOrNull()?.let {
                    listOf(it)
                } ?: emptyList()
                if (className != null) {
                    queries.transaction {
                        // The delete and the insert run in one transaction, so the old row is
                        // swapped for the new one as a single step.
                        queries.delete(className)
                        val jsonString = Json.encodeToString(
                            ListSerializer(SerializedStore.json.serializersModule.serializer<RockInteractionStatistics>()),
                            itemsFromServer
                        )
                        try {
                            queries.insert(className, jsonString, Clock.System.now().epochSeconds)
                        } catch (e: Exception) {
                        }
                    }
                }
                itemsFromServer
            } else list
        }.firstOrNull()
    }

    suspend fun post(interaction: String, value: String): ApiResult<Int> {
        return RockApiClient().postInteraction(interaction, value)
    }
}
