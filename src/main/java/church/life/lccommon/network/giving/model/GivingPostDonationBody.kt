/*
 * Describes the body of a donation request, serialized with kotlinx.serialization so each property
 * becomes a JSON key, with several renamed to snake_case through SerialName.
 */
package church.life.lccommon.network.giving.model

import church.life.lccommon.model.giving.GivingAddress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only currency and paymentDate are non-null; the amount is a String, and the last four fields
 * default to null when the caller omits them.
 */
@Serializable
data class GivingPostDonationBody(
    val amount: String?,
    val currency: String,
    @SerialName("payment_method") val paymentMethod: String?,
    val fund: String?,
    val campus: String?,
    val frequency: String?,
    @SerialName("payment_date") val paymentDate: String,
    @SerialName("payment_token") val paymentToken: String?,
    val last4: String?,
    @SerialName("tokenization_method") val tokenizationMethod: String?,
    @SerialName("sms_phone_number") val phoneNumber: String? = null,
    val name: String? = null,
    val email: String? = null,
    val address: GivingAddress? = null,
)
