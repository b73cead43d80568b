/*
 * Models a scheduled gift as decoded by kotlinx.serialization: an id plus a nested attributes
 * object, whose snake_case JSON keys map to Kotlin names through SerialName, with the payment
 * method nested one level deeper. Because attributes is internal, code outside the module reads
 * the amount through the getter.
 */
package church.life.lc_common.network.giving.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingScheduledGift(
    val id: String,
    internal val attributes: Attributes
) {
    /**
     * Returns the amount string exactly as decoded, with no parsing or currency handling.
     */
    val amount get() = attributes.amount

    /**
     * Only amount and isActive have non-null types and no default, so decoding fails when either
     * key is missing.
     */
    @Serializable
    data class Attributes(
        @SerialName("payment_method") val paymentMethod: GivingScheduledGiftPaymentMethod?,
        val amount: String,
        val currency: String?,
        val frequency: String?,
        val fund: String?,
        val campus: String?,
        @SerialName("is_active") val isActive: Boolean,
        @SerialName("last_payment_date") val lastPaymentDate: Long?,
        @SerialName("next_payment_date") val nextPaymentDate: Long?,
        @SerialName("start_date") val startDate: Long?,
        val email: String?
    ) {
        /**
         * Both wallet flags have non-null types and no default, so each payment method must carry
         * them, while the other fields may be null.
         */
        @Serializable
        data class GivingScheduledGiftPaymentMethod(
            val id: Int,
            @SerialName("user_id") val userId: Int,
            @SerialName("gateway_id") val gatewayId: String?,
            @SerialName("gateway_id_alt") val gatewayIdAlt: String?,
            @SerialName("gateway_fingerprint") val gatewayFingerprint: String?,
            @SerialName("payment_type") val paymentType: String?,
            @SerialName("payment_method_type") val paymentMethodType: String?,
            @SerialName("last_4") val last4: String?,
            @SerialName("op_1") val op1: String?,
            @SerialName("op_2") val op2: String?,
            @SerialName("exp_notification_sent") val expNotificationSent: Boolean?,
            @SerialName("apple_pay") val applePay: Boolean,
            @SerialName("google_pay") val googlePay: Boolean
        )
    }
}
