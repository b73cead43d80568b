package church.life.lc_common.network.lc.responses

import church.life.lc_common.network.lc.model.LcConnection

import kotlinx.serialization.Serializable

/**
 * connections has no default, so a body without that key fails to decode.
 */
@Serializable
data class LcConnectionsResponse(
    val connections: List<LcConnection>
)
