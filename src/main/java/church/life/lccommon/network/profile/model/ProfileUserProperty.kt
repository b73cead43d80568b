/*
 * Decodes one typed key/value user property from JSON; type and key must be non-null, while value
 * may be null.
 */
package church.life.lccommon.network.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileUserProperty(
    @SerialName("type")
    val type: String,

    @SerialName("key")
    val key: String,

    @SerialName("value")
    val value: String?
)
