/*
 * Keeps lists of connections and locations in a serialized key-value store, keyed by the model
 * class's simple name, and serves them from there while they are fresh. Each getter decodes the
 * stored JSON list and reads its epoch-seconds timestamp. If the list is empty, older than 300
 * seconds or a refresh is forced, the getter fetches from the network, replaces the row inside a
 * transaction and returns the new list. When the fetch fails, the cached list is returned as it
 * is, stale or empty. Locations come from three concurrent requests, and each one is tagged with a
 * matching campus guid.
 */
package church.life.lc_common.repositories

import church.life.lc_common.network.lc.LcApiClient
import church.life.lc_common.network.lc.model.LcConnection
import church.life.lc_common.network.lc.model.LcLocation
import church.life.lc_common.network.profile.ProfileApiClient
import church.life.lc_common.network.profile.model.ProfileCampus
import church.life.lc_common.persistence.SerializedStore
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class CampusesRepository : RepositoryBase() {
    override fun clear() {
        LcLocation::class.simpleName?.let { key ->
            SerializedStore.database.serializedObjectQueries.delete(key)
        }
        ProfileCampus::class.simpleName?.let { key ->
            SerializedStore.database.serializedObjectQueries.delete(key)
        }
        LcConnection::class.simpleName?.let { key ->
            SerializedStore.database.serializedObjectQueries.delete(key)
        }
    }

    // region LC Connections

    suspend fun getConnections(forceRefresh: Boolean): List<LcConnection> = coroutineScope {
        val expiryTimeInSeconds = 300 // Cache data for 5 minutes
        var cachedConnections: List<LcConnection> = emptyList()
        val queries = SerializedStore.database.serializedObjectQueries
        val typeKey = LcConnection::class.simpleName

        // If typeKey is null, caching is skipped: the cache stays empty, updated stays null so the
        // data counts as expired, and nothing is written.
        typeKey?.let { key ->
            val cache = queries.select(key, SerializedStore.listMapper)
                .executeAsList()
                .firstOrNull()

            cache?.let {
                try {
                    // A decode failure leaves the list empty, which forces a refetch below even
                    // when the timestamp is fresh.
                    cachedConnections = SerializedStore.json.decodeFromString<List<LcConnection>>(it)
                } catch (_: Exception) {
                    // ignore error and use empty cache
                }
            }
        }

        // Stored as epoch seconds
        val updated = typeKey?.let { key ->
            queries.select(key, SerializedStore.updatedMapper)
                .executeAsList()
                .firstOrNull()
        }

        // Example: stored at 1000 and now 1300 gives 300 elapsed seconds, so the data is expired;
        // at 1299 it is still fresh.
        val isExpired = updated == null ||
                Instant.fromEpochSeconds(updated, 0).until(
                    Clock.System.now(),
                    DateTimeUnit.SECOND
                ) >= expiryTimeInSeconds

        // An empty cached list is never served, so an empty server result is fetched again on
        // every call.
        if (cachedConnections.isNotEmpty() && !isExpired && !forceRefresh) {
            return@coroutineScope cachedConnections
        }

        // A failed request or a null connections field returns the cached list, whether it is
        // stale or empty.
        val connectionsResult = LcApiClient()
            .getConnections()
            .getOrNull()?.connections ?: return@coroutineScope cachedConnections

        typeKey?.let { key ->
            queries.transaction {
                // Deleting before inserting keeps at most one row per key, so the firstOrNull
                // reads above see the latest write.
                queries.delete(key)
                val data = Json.encodeToString(
                    ListSerializer(SerializedStore.json.serializersModule.serializer<LcConnection>()),
                    connectionsResult
                )
                try {
                    queries.insert(
                        key,
                        data,
                        Clock.System.now().epochSeconds
                    )
                } catch (_: Exception) {}
            }
        }

        connectionsResult
    }

    // endregion LC Connections

    suspend fun getLocations(forceRefresh: Boolean): List<LcLocation> = coroutineScope {
        val expiryTimeInSeconds = 300 // Cache data for 5 minutes
        var cachedLocations: List<LcLocation> = emptyList()
        val queries = SerializedStore.database.serializedObjectQueries
        val typeKey = LcLocation::class.simpleName

        typeKey?.let { key ->
            val cache = queries.select(key, SerializedStore.listMapper)
                .executeAsList()
                .firstOrNull()

            cache?.let {
                try {
                    cachedLocations = SerializedStore.json.decodeFromString<List<LcLocation>>(it)
                } catch (_: Exception) {
                    // ignore error and use empty cache
                }
            }
        }

        // Stored as epoch seconds
        val updated = typeKey?.let { key ->
            queries.select(key, SerializedStore.updatedMapper)
                .executeAsList()
                .firstOrNull()
        }

        val isExpired = updated == null ||
                Instant.fromEpochSeconds(updated, 0).until(Clock.System.now(), DateTimeUnit.SECOND) >= expiryTimeInSeconds

        if (cachedLocations.isNotEmpty() && !isExpired && !forceRefresh) {
            return@coroutineScope cachedLocations
        }

        // All three requests start at once inside the coroutineScope, so the order of the awaits
        // below does not change the total wait.
        val onlineLocationRequest = async {
            LcApiClient().getLocation("int")
        }

        val locationsRequest = async {
            LcApiClient().getLocations()
        }

        val campusesRequest = async {
            ProfileApiClient().getCampuses()
        }


        // A campuses failure becomes an empty list, so no guid matches, but the locations are
        // still returned.
        val campuses = campusesRequest.await()
            .getOrNull()?.campuses ?: emptyList()
        val onlineLocationResult = onlineLocationRequest.await()
        val locationsResult = locationsRequest.await()

        // Only a failure of the locations request falls back to the cache. Church-online entries
        // are dropped here because the location fetched with "int" is put first instead.
        val locations = locationsResult
            .getOrNull()
            ?.filterNot {
                it.isChurchOnline
            } ?: return@coroutineScope cachedLocations

        // If the online location request fails, it is simply left out of the list.
        val onlineLocation = onlineLocationResult.getOrNull()
         ?.let { listOf(it) } ?: emptyList()

        val locationsWithOnline = onlineLocation + locations

        // associate keeps the last campus when two campuses share a key.
        val mappedCampuses = campuses.associate { it.legacyApiId to it.guid }
        val mappedShortCodeCampuses = campuses.associate { it.shortCode.lowercase() to it.guid }

        // The legacyApiId match on location.id wins, and the lowercased shortCode against the slug
        // is tried next. For example, shortCode "ABC" matches slug "abc" but not "ABC". With no
        // match, shortCode becomes null.
        val locationsWithCodes = locationsWithOnline.map { location ->
            val matchingGuid = mappedCampuses[location.id] ?: mappedShortCodeCampuses[location.slug]
            location.copy(shortCode = matchingGuid)
        }

        typeKey?.let { key ->
            queries.transaction {
                queries.delete(key)
                val data = Json.encodeToString(
                    ListSerializer(SerializedStore.json.serializersModule.serializer<LcLocation>()),
                    locationsWithCodes
                )
                try {
                    queries.insert(
                        key,
                        data,
                        Clock.System.now().epochSeconds
                    )
                } catch (_: Exception) {}
            }
        }

        // The stored list already holds the mapped guids, so a later cache hit returns the same
        // shape.
        locationsWithCodes
    }
}
