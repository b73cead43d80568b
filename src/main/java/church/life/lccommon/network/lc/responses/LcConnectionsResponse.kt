/*
 * Wraps the connections list, which the serializer reads from a field named connections.
 */
package church.life.lccommon.network.lc.responses

import church.life.lccommon.network.lc.model.LcConnection

import kotlinx.serialization.Serializable

@Serializable
data class LcConnectionsResponse(
    val connections: List<LcConnection>
)
