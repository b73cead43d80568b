/*
 * Decodes a PayPal donation response, mapping its JSON "result" field onto url.
 */
package church.life.lc_common.network.giving.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingDonationPayPal(
    @SerialName("result") val url: String
)
