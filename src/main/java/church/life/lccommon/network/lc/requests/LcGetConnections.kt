/*
 * Declares a GET request whose reply is decoded into an LcConnectionsResponse, adding no query
 * parameters.
 */
package church.life.lccommon.network.lc.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.lc.responses.LcConnectionsResponse

import io.ktor.http.HttpMethod

/**
 * Get the connections.
 */
class LcGetConnections : ApiRequest<LcConnectionsResponse> {
    override val method = HttpMethod.Get
    /**
     * Uses API version v4, unlike the v5 location requests.
     */
    override val path = "v4/connections"
}
