/*
 * Carries a PayPal donation URL, which is read from the JSON field named result.
 */
package church.life.lccommon.network.giving.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingDonationPayPal(
    @SerialName("result")
    val url: String
)
