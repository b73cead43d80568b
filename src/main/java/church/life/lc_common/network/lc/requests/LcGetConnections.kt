package church.life.lc_common.network.lc.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.lc.responses.LcConnectionsResponse

import s.a.b.s_2

/**
 * Get the connections.
 */
class LcGetConnections : ApiRequest<LcConnectionsResponse> {
    override val method = s_2.b.b()
    /**
     * Stays on v4 while the location requests use v5; the list comes back wrapped in a connections
     * object.
     */
    override val path = "v4/connections"
}
