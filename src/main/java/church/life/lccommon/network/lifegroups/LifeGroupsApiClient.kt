/*
 * Creates a client for the Life Groups API whose base URL comes from the deployment environment,
 * and offers one call that fetches the church online locations.
 */
package church.life.lccommon.network.lifegroups

import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.lifegroups.requests.LifeGroupsGetChurchOnlineLocations
import church.life.lccommon.utils.EnvironmentUtil

class LifeGroupsApiClient(val environment: Environment) : ApiClient(environment.baseUrl) {

    /**
     * Lets callers build the client without arguments by taking whichever environment
     * EnvironmentUtil reports as current.
     */
    constructor() : this(
        environment = EnvironmentUtil.current,
    )

    suspend fun getChurchOnlineLocations(): ApiResult<List<String>> {
        return send(LifeGroupsGetChurchOnlineLocations())
    }
}

private val Environment.baseUrl: String
    get() = when (this) {
        Environment.PRODUCTION -> "https://production.groups-api.example"
        Environment.STAGING -> "https://staging.groups-api.example"
        // Development has no host of its own and reuses the staging URL.
        Environment.DEVELOPMENT -> "https://staging.groups-api.example"
    }
