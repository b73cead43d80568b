/*
 * Serves interaction statistics for invites from a five-minute cache in the object store, falling
 * back to the Rock API. getInteractionStatistics maps the component type to a store key and
 * delegates to cachedStatistics. That method locks a per-key mutex, reads the stored JSON and its
 * update time, and either returns the cached list or fetches fresh data, replaces the stored row
 * and returns it. clear deletes rows under the same type name, and post sends an interaction
 * straight to the API without touching the cache.
 */
package church.life.lccommon.repositories

import church.life.lccommon.model.invite.InteractionComponentType
import church.life.lccommon.model.objectstore.ObjectStoreKey
import church.life.lccommon.network.rock.RockApiClient
import church.life.lccommon.network.rock.model.RockInteractionStatistics
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class InteractionStatisticsRepository : RepositoryBase() {

    override fun clear(force: Boolean) {
        // The same simple class name is used as the row name in cachedStatistics, so this deletes
        // exactly the rows that method writes.
        val typeName = RockInteractionStatistics::class.simpleName ?: "NO_CLASS"

        ObjectStore.database.serializedObjectQueries.deleteAll(typeName)
    }

    suspend fun getInteractionStatistics(type : InteractionComponentType, forceRefresh : Boolean): RockInteractionStatistics? {
        val key = when(type) {
            InteractionComponentType.DIGITAL_INVITE -> ObjectStoreKey.INTERACTION_STATISTICS_FOR_DIGITAL_INVITES.value
            InteractionComponentType.CHALLENGE_INVITE -> ObjectStoreKey.INTERACTION_STATISTICS_FOR_CHALLENGE_INVITES.value
        }
        
        return coroutineScope {
            // The expiry is 300 seconds; the list holds at most one element, so firstOrNull yields
            // null when no statistics could be read or fetched.
            cachedStatistics(key,  5 * 60, forceRefresh, type)
        }.firstOrNull()
    }

    private suspend fun cachedStatistics(key: String, expiresInSeconds: Int, forceRefresh: Boolean, componentType: InteractionComponentType): List<RockInteractionStatistics> {
        // Callers sharing a key queue here, so one read-or-fetch runs at a time; the finally block
        // unlocks on every return or exception.
        val mutex = ObjectStore.mutexMap.getOrPut(key, Mutex())
        mutex.lock()

        try {
            val typeName = RockInteractionStatistics::class.simpleName ?: "NO_CLASS"
            val database = ObjectStore.database
            val serializedStatisticsJson = database.serializedObjectQueries
                .select(typeName, key) { _, _, data, _ -> data }
                .executeAsList()
                .firstOrNull()

            val cachedStatistics: List<RockInteractionStatistics> = serializedStatisticsJson?.let {
                try {
                    ObjectStore.json.decodeFromString(it)
                } catch (e: Exception) {
                    // Unreadable cache entries are treated as empty
                    emptyList<RockInteractionStatistics>()
                }
            } ?: emptyList()

            // A missing row gives null here, which makes the cache count as stale.
            val statisticsStoredAtEpochSeconds = database.serializedObjectQueries
                .select(typeName, key) { _, _, _, updated -> updated }
                .executeAsList()
                .firstOrNull()

            val statisticsStoredAtInstant = statisticsStoredAtEpochSeconds?.let { Instant.fromEpochSeconds(it) }
            // For example, a row stored 200 seconds ago is recent (200 < 300), while one stored
            // 300 seconds ago is not.
            val statisticsCacheIsRecent = (statisticsStoredAtInstant != null) && ((Clock.System.now() - statisticsStoredAtInstant).inWholeSeconds < expiresInSeconds)

            if ((cachedStatistics.isEmpty().not() && statisticsCacheIsRecent) && forceRefresh.not()) {
                return cachedStatistics
            } else {
                val statisticsResponse = RockApiClient().getInteractionStatistics(componentType)
                // A failed call is still stored as an empty list, and since empty lists are never
                // served from cache, the next call fetches again.
                val statistics = statisticsResponse.getOrNull()?.let { listOf(it) } ?: emptyList()

                // Delete and insert share one transaction so the key holds at most one row.
                database.serializedObjectQueries.transaction {
                    database.serializedObjectQueries.delete(typeName, key)

                    val jsonData = ObjectStore.json.encodeToString(statistics)

                    try {
                        database.serializedObjectQueries.insert(
                            name = typeName,
                            key = key,
                            data = jsonData,
                            updated = Clock.System.now().epochSeconds
                        )
                    } catch (e: Exception) {
                        // If storing fails, the data is not cached
                        // The function will still return the fresh data from the API
                    }
                }

                return statistics
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Not cached; each call constructs a new client and returns its result unchanged.
     */
    suspend fun post( interactionComponentType: InteractionComponentType, interactionKey: String, interactionValue: String?) =
        RockApiClient().postInteraction( interactionComponentType, interactionKey, interactionValue)
}
