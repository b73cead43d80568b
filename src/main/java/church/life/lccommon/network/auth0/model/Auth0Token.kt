package church.life.lccommon.network.auth0.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The tokens an Auth0 password login returns; expiresIn is in seconds.
 */
@Serializable
data class Auth0Token(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("id_token") val idToken: String? = null,
    @SerialName("expires_in") val expiresIn: Long,
)
