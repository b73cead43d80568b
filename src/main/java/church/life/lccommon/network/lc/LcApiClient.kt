/*
 * Maps each call to one request object sent through ApiClient. The target is the production or
 * staging host, chosen once from the environment; development shares staging.
 */
package church.life.lccommon.network.lc

import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.lc.model.LcLocation
import church.life.lccommon.network.lc.requests.LcGetConnections
import church.life.lccommon.network.lc.requests.LcGetLocation
import church.life.lccommon.network.lc.requests.LcGetLocations
import church.life.lccommon.network.lc.responses.LcConnectionsResponse
import church.life.lccommon.utils.EnvironmentUtil

/**
 * Client for the church's public API: locations with staff and service times, and connections.
 */
class LcApiClient(val environment: Environment) : ApiClient(
    when (environment) {
        Environment.PRODUCTION -> "https://api.lc.example"
        Environment.STAGING, Environment.DEVELOPMENT -> "https://api-staging.lc.example"
    }
) {
    // Takes the environment current at construction. A client built before TestUtil.initialize
    // keeps the earlier environment.
    constructor() : this(EnvironmentUtil.current)

    suspend fun getConnections(): ApiResult<LcConnectionsResponse> = send(LcGetConnections())

    /**
     * One location by id or slug, e.g. "int" for Church Online.
     */
    suspend fun getLocation(id: String): ApiResult<LcLocation> = send(LcGetLocation(id))

    // The whole list arrives in one response, with no paging parameters.
    suspend fun getLocations(): ApiResult<List<LcLocation>> = send(LcGetLocations())
}
