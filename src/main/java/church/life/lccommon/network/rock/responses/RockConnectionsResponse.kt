/*
 * A serializable reply mapping capitalized JSON keys: the web view URL defaults to null, but a
 * missing Connections key fails decoding.
 */
package church.life.lccommon.network.rock.responses

import church.life.lccommon.network.rock.model.RockConnection
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class RockConnectionsResponse(
    @SerialName("ViewUrlWebView")
    val url: String? = null,
    @SerialName("Connections")
    val items: List<RockConnection>,
)
