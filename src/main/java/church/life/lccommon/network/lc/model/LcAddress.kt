package church.life.lccommon.network.lc.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A location's postal address; coordinates come as text.
 */
@Serializable
data class LcAddress(
    @SerialName("street1") val street1: String?,
    @SerialName("street2") val street2: String?,
    @SerialName("city") val city: String?,
    @SerialName("state") val state: String?,
    @SerialName("zip") val zip: String?,
    @SerialName("latitude") val latitude: String?,
    @SerialName("longitude") val longitude: String?,
)
