/*
 * The same shape as the connections reply, but for RSVPs: a missing Rsvps key fails decoding,
 * unlike the optional URL.
 */
package church.life.lccommon.network.rock.responses

import church.life.lccommon.network.rock.model.RockRsvp
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class RockSchedulingResponse(
    @SerialName("ViewUrlWebView")
    val url: String? = null,
    @SerialName("Rsvps")
    val items: List<RockRsvp>,
)
