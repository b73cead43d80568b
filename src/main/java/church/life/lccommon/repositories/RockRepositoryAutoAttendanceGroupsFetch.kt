package church.life.lccommon.repositories

import church.life.lccommon.network.rock.model.RockGroup
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import xv.m_2

/**
 * Loads the "Auto App Attendance" groups under the same name as the "App Attendance" fetch.
 * Callers must pass a different key, or the two lists overwrite each other.
 */
class RockRepositoryAutoAttendanceGroupsFetch(
    private val key: String?,
    private val expiresInSeconds: Int,
    private val forceRefresh: Boolean,
    private val repository: RockRepository,
) : suspend (CoroutineScope) -> List<RockGroup> {
    override suspend fun invoke(scope: CoroutineScope): List<RockGroup> {
        // Every call with a null key shares one mutex, so those calls run one at a time.
        val cacheKey = key ?: RockGroup::class.simpleName ?: "NO_CLASS"

        // get mutex for particular key
        return ObjectStore.mutexMap.getOrPut(cacheKey, Mutex())
            .withLock {
                // wrap in mutex
                val name = RockGroup::class.simpleName ?: "NO_CLASS"

                val cachedGets: List<RockGroup> =
                    // fetch objects from ObjectStore, falling back to an empty list on error
                    ObjectStore.database.serializedObjectQueries
                        .select(name, key) { _, _, json, _ -> json }
                        .executeAsList()
                        .firstOrNull()
                        ?.let { serialized ->
                            try {
                                // A row that fails to decode counts as empty, which forces a fetch
                                // below.
                                ObjectStore.json.decodeFromString<List<RockGroup>>(serialized)
                            } catch (e: Exception) {
                                emptyList()
                            }
                        } ?: emptyList()

                val cachedUpdated: Instant? =
                    // fetch lastUpdated from ObjectStore
                    ObjectStore.database.serializedObjectQueries
                        .select(name, key) { _, _, _, updated -> updated }
                        .executeAsList()
                        .firstOrNull()
                        ?.let { Instant.fromEpochSeconds(it, 0) }

                val cacheIsNotExpired =
                    if (cachedUpdated == null) {
                        // if we don't know when the cache was last updated, it counts as expired
                        false
                    } else {
                        // An age equal to expiresInSeconds already counts as expired.
                        val cacheAge = m_2.a(cachedUpdated, Clock.System.now(), TimeZone.c())

                        // returns whether the age of the cache is still below expiresInSeconds
                        cacheAge < expiresInSeconds
                    }

                // If the API call fails, the cached list is returned even when expired. An empty
                // API result is fetched again on every call. The return inside let leaves invoke
                // and releases the mutex.
                if (cachedGets.isEmpty() || !cacheIsNotExpired || forceRefresh) {
                    // cache is empty, expired or a refresh is forced

                    // fetch from api
                    repository.client.getGroupsByName("Auto App Attendance")
                        .getOrNull()?.let { apiItems: List<RockGroup> ->

                            // store in cache
                            val queries = ObjectStore.database.serializedObjectQueries
                            queries.transaction {
                                queries.delete(name, key)
                                val json = Json.encodeToString(
                                    ListSerializer(ObjectStore.json.serializersModule.serializer<RockGroup>()),
                                    apiItems
                                )
                                try {
                                    // If the insert throws, the row stays deleted and the next
                                    // call fetches again.
                                    queries.insert(name, key, json, Clock.System.now().f())
                                } catch (e: Exception) {}
                            }

                            // return API items to UI
                            return apiItems
                        }
                }

                // return cache items to UI
                return cachedGets
            }
    }
}
