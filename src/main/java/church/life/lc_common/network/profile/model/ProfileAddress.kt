package church.life.lc_common.network.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the street fields to snake_case keys; postal_code already matches its key.
 */
@Serializable
data class ProfileAddress(
    @SerialName("street_1") val street1: String?,
    @SerialName("street_2") val street2: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    val postal_code: String?
)
