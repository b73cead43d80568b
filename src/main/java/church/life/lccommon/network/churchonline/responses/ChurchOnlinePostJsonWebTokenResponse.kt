/*
 * Decodes a response whose optional "jwt" field carries a JSON web token.
 */
package church.life.lccommon.network.churchonline.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChurchOnlinePostJsonWebTokenResponse(
    @SerialName("jwt") val jwt: String?
)
