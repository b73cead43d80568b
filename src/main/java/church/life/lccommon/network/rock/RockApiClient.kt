package church.life.lccommon.network.rock

import church.life.lccommon.model.invite.InteractionComponentType
import church.life.lccommon.model.serving.ServingTeam
import church.life.lccommon.model.serving.ServingTimeline
import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.rock.error.RockErrorResponse
import church.life.lccommon.network.rock.model.RockAchievementProgress
import church.life.lccommon.network.rock.model.RockAchievementType
import church.life.lccommon.network.rock.model.RockCampus
import church.life.lccommon.network.rock.model.RockGroup
import church.life.lccommon.network.rock.model.RockInteractionStatistics
import church.life.lccommon.network.rock.model.RockStreakData
import church.life.lccommon.network.rock.model.RockStreakType
import church.life.lccommon.network.rock.requests.RockGetAchievementProgresses
import church.life.lccommon.network.rock.requests.RockGetAchievementTypes
import church.life.lccommon.network.rock.requests.RockGetCampuses
import church.life.lccommon.network.rock.requests.RockGetConnections
import church.life.lccommon.network.rock.requests.RockGetCurrentPersonImpersonationToken
import church.life.lccommon.network.rock.requests.RockGetDynamicTimeline
import church.life.lccommon.network.rock.requests.RockGetGroups
import church.life.lccommon.network.rock.requests.RockGetInteractionStatistics
import church.life.lccommon.network.rock.requests.RockGetLogin
import church.life.lccommon.network.rock.requests.RockGetScheduling
import church.life.lccommon.network.rock.requests.RockGetServingTeams
import church.life.lccommon.network.rock.requests.RockGetStreakData
import church.life.lccommon.network.rock.requests.RockGetStreakTypes
import church.life.lccommon.network.rock.requests.RockPostEnroll
import church.life.lccommon.network.rock.requests.RockPostInteraction
import church.life.lccommon.network.rock.requests.RockPostMarkAttendance
import church.life.lccommon.network.rock.requests.RockPostMarkEngagement
import church.life.lccommon.network.rock.responses.RockConnectionsResponse
import church.life.lccommon.network.rock.responses.RockSchedulingResponse
import church.life.lccommon.repositories.RockRepository
import church.life.lccommon.utils.EnvironmentUtil
import io.ktor.client.statement.HttpResponse

class RockApiClient(val environment: Environment, accessToken: String?) : ApiClient(
    when (environment) {
        // Because this when is used as a value, it must name every environment. Adding one
        // means adding its base URL here.
        Environment.PRODUCTION -> "https://rms.rock-host.example"
        Environment.STAGING -> "https://rms-staging.rock-host.example"
        Environment.DEVELOPMENT -> "https://rms-dev.rock-host.example"
    },
    accessToken
) {
    /**
     * Builds the client from the environment and access token held by [EnvironmentUtil]
     */
    constructor() : this(EnvironmentUtil.current, EnvironmentUtil.accessToken)

    /**
     * The component id follows the environment so that getInteractionStatistics and
     * postInteraction always read and write the same component. Production and staging share one
     * id; development uses its own. Digital and challenge invites are counted on that one
     * component.
     */
    private val interactionComponentId: Int = when (environment) {
        Environment.PRODUCTION, Environment.STAGING -> 2004
        Environment.DEVELOPMENT -> 1540
    }

    override val headers: Map<String, String>
        get() = accessToken?.let { mapOf("Authorization" to "Bearer $it") } ?: mapOf()

    override fun errorResponseSerializer() = RockErrorResponse.serializer()

    /**
     * Gets the Rock Achievement Progresses of the given achiever entity type (person alias by
     * default)
     */
    suspend fun getAchievementProgresses(
        entityTypeId: Int = RockRepository.PERSON_ALIAS_ENTITY_TYPE_ID
    ): ApiResult<List<RockAchievementProgress>> = send(RockGetAchievementProgresses(entityTypeId))

    suspend fun getAchievementTypes(): ApiResult<List<RockAchievementType>> = send(RockGetAchievementTypes())

    suspend fun getAttendanceGroups(): ApiResult<List<RockGroup>> =
        getGroupsByName(RockRepository.APP_ATTENDANCE_GROUP_NAME)

    suspend fun getAutoAttendanceGroups(): ApiResult<List<RockGroup>> =
        getGroupsByName(RockRepository.AUTO_APP_ATTENDANCE_GROUP_NAME)

    suspend fun getCampuses(): ApiResult<List<RockCampus>> = send(RockGetCampuses())

    suspend fun getConnections(): ApiResult<RockConnectionsResponse> = send(RockGetConnections())

    /**
     * Gets a list of Rock Groups given the Connect Group Guid
     */
    suspend fun getGroupsByGuid(guid: String): ApiResult<List<RockGroup>> {
        // Single quotes are doubled so the value stays inside the filter literal
        return send(RockGetGroups("Guid eq guid'${guid.replace("'", "''")}'", "Campus/Location"))
    }

    /**
     * Gets a list of Rock Groups given the Connect Group Name
     */
    suspend fun getGroupsByName(name: String): ApiResult<List<RockGroup>> {
        // Single quotes are doubled so the value stays inside the filter literal
        return send(RockGetGroups("Name eq '${name.replace("'", "''")}' and Campus ne null", "Campus/Location"))
    }

    suspend fun getImpersonationToken(): ApiResult<String> = send(RockGetCurrentPersonImpersonationToken())

    /**
     * Gets Rock Interaction Statistics for the current interactionComponentId
     */
    suspend fun getInteractionStatistics(type: InteractionComponentType): ApiResult<RockInteractionStatistics> =
        send(RockGetInteractionStatistics(interactionComponentId))

    /**
     * Signs the holder of the access token in to Rock.
     */
    suspend fun getLogin(): ApiResult<HttpResponse> = send(RockGetLogin(accessToken ?: ""))

    suspend fun getScheduling(): ApiResult<RockSchedulingResponse> = send(RockGetScheduling())

    suspend fun getServingTeams(): ApiResult<List<ServingTeam>> = send(RockGetServingTeams())

    suspend fun getServingTimelines(): ApiResult<List<ServingTimeline>> = send(RockGetDynamicTimeline())

    suspend fun getStreakData(streakTypeIds: List<Int>): ApiResult<List<RockStreakData>> =
        send(RockGetStreakData(streakTypeIds))

    suspend fun getStreakTypes(): ApiResult<List<RockStreakType>> = send(RockGetStreakTypes())

    /**
     * Enroll in a Rock streak type
     */
    suspend fun postEnroll(streakTypeId: Int): ApiResult<Int> = send(RockPostEnroll(streakTypeId))

    /**
     * Creates a Rock Interaction on the invite component
     */
    suspend fun postInteraction(
        type: InteractionComponentType,
        interactionName: String,
        interactionData: String?
    ): ApiResult<Int> = send(RockPostInteraction(interactionComponentId, interactionName, interactionData))

    suspend fun postMarkAttendance(streakTypeId: Int, groupId: Int, locationId: Int): ApiResult<HttpResponse> =
        send(RockPostMarkAttendance(streakTypeId, groupId, locationId))

    /**
     * Marks the group's attendance at a location as an engagement of the streak type
     */
    suspend fun postMarkEngagement(streakTypeId: Int, groupId: Int, locationId: Int): ApiResult<HttpResponse> =
        send(RockPostMarkEngagement(streakTypeId, groupId, locationId))
}
