/*
 * Serializable donation request holding amount, payment date and frequency as optional strings
 * under snake_case JSON keys, each defaulting to null.
 */
package church.life.lccommon.network.mock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GivingDonationRequest(
    @SerialName("amount") internal val amount: String? = null,
    @SerialName("payment_date") internal val paymentDate: String? = null,
    @SerialName("frequency") internal val frequency: String? = null
)
