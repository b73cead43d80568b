/*
 * Decoded from JSON by kotlinx.serialization, with capitalized keys such as Subject mapped to
 * camel-case properties.
 */
package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key ViewUrlWebView is read into url, and every field here is required and non-null.
 */
@Serializable
data class RockConnection(
    @SerialName("Subject") val subject: RockPerson,
    @SerialName("Connector") val connector: RockPerson,
    @SerialName("Type") val type: String,
    @SerialName("Ministry") val ministry: String,
    @SerialName("ViewUrlWebView") val url: String
)
