package church.life.lccommon.network.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the fields to their snake_case keys.
 */
@Serializable
data class ProfileAddress(
    @SerialName("street_1") val street1: String?,
    @SerialName("street_2") val street2: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    @SerialName("postal_code") val postalCode: String?
)
