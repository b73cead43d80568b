/*
 * Reads Rock data through a new RockApiClient and keeps the results in ObjectStore. Most lists and
 * the impersonation token expire after 300 seconds. Serving timelines, scheduling and connections
 * use an expiry of 0. Every fetch takes a forceNetworkRefresh flag that is passed to the cache as
 * forceRefresh. The two portal URL builders depend on the cached impersonation token. clear
 * removes stored rows by each model's class simple name, so it must name every type the fetch
 * methods can store.
 */
package church.life.lccommon.repositories

import church.life.lccommon.model.objectstore.ObjectStoreKey
import church.life.lccommon.model.serving.ServingTimeline
import church.life.lccommon.network.rock.RockApiClient
import church.life.lccommon.network.rock.model.RockAchievementProgress
import church.life.lccommon.network.rock.model.RockAchievementType
import church.life.lccommon.network.rock.model.RockGroup
import church.life.lccommon.network.rock.model.RockStreakData
import church.life.lccommon.network.rock.model.RockStreakType
import church.life.lccommon.network.rock.responses.RockConnectionsResponse
import church.life.lccommon.network.rock.responses.RockSchedulingResponse
import church.life.lccommon.persistence.ObjectStore

class RockRepository : RepositoryBase() {
    /**
     * includeAdmin only decides whether the three definition types are removed as well.
     */
    override fun clear(includeAdmin: Boolean) {
        // Type and group definitions are only cleared when requested; user data is always cleared.
        if (includeAdmin) {
            // The delete key is the Kotlin simple class name; "NO_CLASS" is used only when
            // simpleName is null.
            ObjectStore.database.serializedObjectQueries.delete(RockAchievementType::class.simpleName ?: "NO_CLASS", null)
            ObjectStore.database.serializedObjectQueries.delete(RockGroup::class.simpleName ?: "NO_CLASS", null)
            ObjectStore.database.serializedObjectQueries.delete(RockStreakType::class.simpleName ?: "NO_CLASS", null)
        }
        ObjectStore.database.serializedObjectQueries.delete(RockAchievementProgress::class.simpleName ?: "NO_CLASS", null)
        ObjectStore.database.serializedObjectQueries.delete(RockStreakData::class.simpleName ?: "NO_CLASS", null)

        // These three types are cached by the 0-second-expiry methods below, and they are removed
        // whatever includeAdmin is.
        ObjectStore.database.serializedObjectQueries.delete(ServingTimeline::class.simpleName ?: "NO_CLASS", null)
        ObjectStore.database.serializedObjectQueries.delete(RockConnectionsResponse::class.simpleName ?: "NO_CLASS", null)
        ObjectStore.database.serializedObjectQueries.delete(RockSchedulingResponse::class.simpleName ?: "NO_CLASS", null)
    }

    /**
     * The getter builds a new client on every access, so each fetch lambda works with its own
     * instance.
     */
    val client: RockApiClient
        get() = RockApiClient()

    // object store and network methods
    suspend fun getStreakTypes(forceNetworkRefresh: Boolean) =
        ObjectStore.cachedList(
            expiresInSeconds = 300,
            forceRefresh = forceNetworkRefresh,
        ) { client.getStreakTypes().orThrowError }

    suspend fun getAchievementTypes(forceNetworkRefresh: Boolean) =
        ObjectStore.cachedList(
            expiresInSeconds = 300,
            forceRefresh = forceNetworkRefresh,
        ) { client.getAchievementTypes().orThrowError }

    /**
     * streakTypeIds reaches only the network call; the cachedList call itself receives no argument
     * derived from it.
     */
    suspend fun getStreakDatum(
        forceNetworkRefresh: Boolean,
        streakTypeIds: List<Int>,
    ) = ObjectStore.cachedList(
        expiresInSeconds = 300,
        forceRefresh = forceNetworkRefresh,
    ) { client.getStreakData(streakTypeIds).orThrowError }

    suspend fun getAchievementProgresses(forceNetworkRefresh: Boolean) =
        ObjectStore.cachedList(
            expiresInSeconds = 300,
            forceRefresh = forceNetworkRefresh,
        ) { client.getAchievementProgresses().orThrowError }

    suspend fun getAttendanceGroups(forceNetworkRefresh: Boolean) =
        ObjectStore.cachedList(
            expiresInSeconds = 300,
            forceRefresh = forceNetworkRefresh,
        ) { client.getAttendanceGroups().orThrowError }

    /**
     * Unlike getAttendanceGroups, this call passes an explicit key, AUTO_ATTENDANCE_GROUPS, to the
     * cache.
     */
    suspend fun getAutoAttendanceGroups(forceNetworkRefresh: Boolean) =
        ObjectStore.cachedList(
            key = ObjectStoreKey.AUTO_ATTENDANCE_GROUPS.value,
            expiresInSeconds = 300,
            forceRefresh = forceNetworkRefresh,
        ) { client.getAutoAttendanceGroups().orThrowError }

    suspend fun getServingTeams(forceNetworkRefresh: Boolean) =
        ObjectStore.cachedList(
            expiresInSeconds = 300,
            forceRefresh = forceNetworkRefresh,
        ) { client.getServingTeams().orThrowError }

    /**
     * The expiry here is 0 seconds, rather than the 300 used by the other list fetches.
     */
    suspend fun getServingTimelines(forceNetworkRefresh: Boolean) =
        ObjectStore.cachedList(
            expiresInSeconds = 0,
            forceRefresh = forceNetworkRefresh,
        ) { client.getServingTimelines().orThrowError }

    /**
     * The token is stored under the IMPERSONATION_TOKEN key with a 300-second expiry and can be
     * reused by both URL builders.
     */
    suspend fun getImpersonationToken(forceNetworkRefresh: Boolean) =
        ObjectStore
            .cachedItem(
                ObjectStoreKey.IMPERSONATION_TOKEN.value,
                expiresInSeconds = 300,
                forceRefresh = forceNetworkRefresh,
            ) { client.getImpersonationToken().orThrowError }

    /**
     * The token is inserted as is, with no encoding. For example, a token of abc gives the
     * connections URL followed by ?rckipid=abc. It never forces a refresh, so a cached token is
     * reused.
     */
    suspend fun getConnectionsUrl(): String = "$CONNECTIONS_URL?rckipid=${getImpersonationToken(false)}"

    /**
     * This builds the same kind of URL as getConnectionsUrl, but from the scheduling base URL.
     */
    suspend fun getServingScheduleUrl(): String = "$SERVING_SCHEDULE_URL?rckipid=${getImpersonationToken(false)}"

    /**
     * getScheduling and getConnections both cache a single response object, with no key argument
     * given to cachedItem.
     */
    suspend fun getScheduling(forceNetworkRefresh: Boolean) =
        ObjectStore
            .cachedItem(
                expiresInSeconds = 0,
                forceRefresh = forceNetworkRefresh,
            ) { client.getScheduling().orThrowError }

    suspend fun getConnections(forceNetworkRefresh: Boolean) =
        ObjectStore
            .cachedItem(
                expiresInSeconds = 0,
                forceRefresh = forceNetworkRefresh,
            ) { client.getConnections().orThrowError }

    // network only methods

    suspend fun getLogin() = client.getLogin()

    /**
     * Of these constants, only the two URLs are used in this class, as the bases for the rckipid
     * links.
     */
    companion object {
        const val PERSON_ALIAS_ENTITY_TYPE_ID = 226
        const val APP_ATTENDANCE_GROUP_NAME = "App Attendance"
        const val AUTO_APP_ATTENDANCE_GROUP_NAME = "Auto App Attendance"
        const val SERVING_SCHEDULE_URL = "https://portal.congregation.example/mobile/scheduling"
        const val CONNECTIONS_URL = "https://portal.congregation.example/mobile/connections"
    }
}
