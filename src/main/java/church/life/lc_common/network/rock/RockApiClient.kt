package church.life.lc_common.network.rock

import church.life.lc_common.network.common.ApiClient
import church.life.lc_common.network.common.ApiResult
import church.life.lc_common.network.common.Environment
import church.life.lc_common.network.rock.model.RockAchievementProgress
import church.life.lc_common.network.rock.model.RockAchievementType
import church.life.lc_common.network.rock.model.RockCampus
import church.life.lc_common.network.rock.model.RockGroup
import church.life.lc_common.network.rock.model.RockInteractionStatistics
import church.life.lc_common.network.rock.model.RockMilestonesStreakData
import church.life.lc_common.network.rock.model.RockMilestonesStreakType
import church.life.lc_common.network.rock.requests.RockGetAchievementProgresses
import church.life.lc_common.network.rock.requests.RockGetAchievementTypes
import church.life.lc_common.network.rock.requests.RockGetCampuses
import church.life.lc_common.network.rock.requests.RockGetGroups
import church.life.lc_common.network.rock.requests.RockGetInteractionStatistics
import church.life.lc_common.network.rock.requests.RockGetMilestonesStreakData
import church.life.lc_common.network.rock.requests.RockGetMilestonesStreakTypes
import church.life.lc_common.network.rock.requests.RockPostEnroll
import church.life.lc_common.network.rock.requests.RockPostInteraction
import church.life.lc_common.network.rock.requests.RockPostMarkEngagement
import church.life.lc_common.utils.EnvironmentUtil

class RockApiClient: ApiClient {

    val environment: Environment
    /**
     * This is fixed at construction, so talking to another environment's component requires a new
     * client.
     */
    private val interactionComponentId: Int

    /**
     * Builds the client from the staging flag and access token held by [EnvironmentUtil]
     */
    constructor(): this(EnvironmentUtil.isStaging, EnvironmentUtil.accessToken)

    /**
     * Staging builds use the development environment, all others production
     */
    constructor(isStaging: Boolean, accessToken: String?): this(if (isStaging) Environment.DEVELOPMENT else Environment.PRODUCTION) {
        // The token is set only after the environment constructor has chosen the base URL. A null
        // token is passed on to setAccessToken unchanged.
        setAccessToken(accessToken)
    }

    /**
     * Creates a client for the given environment
     */
    constructor(environment: Environment): super(
        when(environment) {
            // Because this when is used as a value, it must name every environment. Adding one
            // means adding its base URL here. The staging URL is reached only through this
            // constructor, since the flag-based constructor never picks STAGING.
            Environment.PRODUCTION -> "https://rms.rock-host.example"
            Environment.STAGING -> "https://rms-staging.rock-host.example"
            Environment.DEVELOPMENT -> "https://rms-dev.rock-host.example"
        }
    ) {
        // Both properties are assigned only here. The other constructors delegate to this one, so
        // every client has both set before any request is sent.
        this.environment = environment
        // The component id follows the environment so that getInteractionStatistics and
        // postInteraction always read and write the same component. Production and staging share
        // one id; development uses its own. The when covers every environment, so a new
        // environment fails to compile until it is given an id.
        this.interactionComponentId = when(environment) {
            Environment.PRODUCTION, Environment.STAGING -> 2004
            Environment.DEVELOPMENT -> 1540
        }
    }

    /**
     * Gets a list of Rock Achievement Progresses for a given person
     *
     * @param personId
     * @return [RockAchievementProgress]
     */
    suspend fun getAchievementProgresses(personId: Int): ApiResult<List<RockAchievementProgress>> {
        return send(RockGetAchievementProgresses(personId))
    }

    /**
     * Gets a list of Rock Achievement Types
     *
     * @return [RockAchievementType]
     */
    suspend fun getAchievementTypes(): ApiResult<List<RockAchievementType>> {
        return send(RockGetAchievementTypes())
    }

    /**
     * Gets a list of Rock Campuses
     *
     * @return [RockCampus]
     */
    suspend fun getCampuses(): ApiResult<List<RockCampus>> {
        return send(RockGetCampuses())
    }

    /**
     * Gets a list of Rock Groups given the Connect Group Guid
     *
     * @param guid
     * @return [RockGroup]
     */
    suspend fun getGroupsByGuid(guid: String): ApiResult<List<RockGroup>> {
        // Single quotes are doubled so the value stays inside the filter literal
        return send(RockGetGroups("Guid eq guid'${guid.replace("'", "''")}'", "Campus/Location"))
    }

    /**
     * Gets a list of Rock Groups given the Connect Group Name
     *
     * @param name
     * @return [RockGroup]
     */
    suspend fun getGroupsByName(name: String): ApiResult<List<RockGroup>> {
        // Single quotes are doubled so the value stays inside the filter literal
        return send(RockGetGroups("Name eq '${name.replace("'", "''")}' and Campus ne null", "Campus/Location"))
    }

    /**
     * Gets Rock Interaction Statistics for the current interactionComponentId
     *
     * @return [RockInteractionStatistics]
     */
    suspend fun getInteractionStatistics(): ApiResult<RockInteractionStatistics> {
        return send(RockGetInteractionStatistics(interactionComponentId))
    }

    /**
     * Gets a list of Rock Milestones Streak Data for a given list of Group Ids
     *
     * @param groupIds
     * @return [RockMilestonesStreakData]
     */
    suspend fun getStreakData(groupIds: List<Int>): ApiResult<List<RockMilestonesStreakData>> {
        return send(RockGetMilestonesStreakData(groupIds))
    }

    /**
     * Gets a list of Rock Milestones Streak Types
     *
     * @return [RockMilestonesStreakType]
     */
    suspend fun getStreakTypes(): ApiResult<List<RockMilestonesStreakType>> {
        return send(RockGetMilestonesStreakTypes())
    }

    /**
     * Enroll in a Rock Achievement
     *
     * @param attempId
     * @return [Int]
     */
    suspend fun postEnroll(attempId: Int): ApiResult<Int> {
        return send(RockPostEnroll(attempId))
    }

    /**
     * Creates a Rock Interaction
     *
     * @param interactionName
     * @param interactionData
     * @return [Int]
     */
    suspend fun postInteraction(interactionName: String, interactionData: String): ApiResult<Int> {
        return send(RockPostInteraction(interactionComponentId, interactionName, interactionData))
    }

    /**
     * Marks a student as engaged
     *
     * @param engagementMapId
     * @param studentPersonId
     * @param engagementStepId
     * @return [String]
     */
    suspend fun postMarkEngagement(engagementMapId: Int, studentPersonId: Int, engagementStepId: Int): ApiResult<String> {
        return send(RockPostMarkEngagement(engagementMapId, studentPersonId, engagementStepId))
    }
}
