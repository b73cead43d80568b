/*
 * Decodes one giving-history record from JSON whose snake_case keys are mapped by SerialName into
 * nested Attributes and payment-method objects, then exposes flattened read-only properties that
 * re-read those attributes on every access. The icon name is built from the payment type or
 * provider, matched against GivingPaymentMethod.availableIconImageNames.
 */
package church.life.lc_common.network.giving.model

import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingHistory(val id: Int, internal val attributes: Attributes) {
    val fund: String get() = attributes.fund
    val amount: String get() = attributes.paymentAmount
    val date: Long get() = attributes.paymentDate
    val currency: String get() = attributes.currency
    /**
     * Only the exact string "recurring" counts; null, any other value or other casing makes the
     * gift one-time through isOneTime.
     */
    val isRecurring get() = attributes.frequencyType == "recurring"
    val isOneTime get() = !isRecurring
    /**
     * Null when the record has no payment method or that method has no last4.
     */
    val last4: String? get() = attributes.paymentMethod?.last4
    // Prefers PayPal, then a known icon for the payment type, then for the provider, else a generic card.
    val iconImageName: String get() {
        var imageNamePrefix = ""
        // Lowercasing with the default locale and stripping spaces turns "Pay Pal" into "paypal",
        // so it matches the first branch below.
        val paymentProvider = attributes.paymentMethod?.provider?.lowercase(Locale.getDefault())?.replace(" ", "") ?: imageNamePrefix
        val paymentType = attributes.paymentMethod?.type?.lowercase(Locale.getDefault())?.replace(" ", "") ?: imageNamePrefix
        if (paymentType == "paypal") {
            imageNamePrefix = "paypal"
        } else if (GivingPaymentMethod.availableIconImageNames.contains(paymentType)) {
            imageNamePrefix = paymentType
        } else if (GivingPaymentMethod.availableIconImageNames.contains(paymentProvider)) {
            imageNamePrefix = paymentProvider
        } else {
            imageNamePrefix = "card"
        }
        // For example, type "ACH" not in the list with provider "Visa" gives "method_visa" if the
        // list holds "visa".
        return "method_$imageNamePrefix"
    }
    val campus: String get() = attributes.campus

    @Serializable
    data class Attributes(
        @SerialName("payment_date")
        val paymentDate: Long,
        val title: String?,
        @SerialName("attributed_to")
        val attributedTo: String?,
        val frequency: String?,
        @SerialName("frequency_type")
        val frequencyType: String?,
        val fund: String,
        val campus: String,
        @SerialName("payment_currency")
        val currency: String,
        @SerialName("payment_amount")
        val paymentAmount: String,
        @SerialName("payment_method")
        val paymentMethod: GivingHistoryPaymentMethod?
    ) {
        /**
         * Only android_pay has a default, so it may be absent from the JSON, while apple_pay and
         * google_pay must be present.
         */
        @Serializable
        data class GivingHistoryPaymentMethod(
            val id: Int,
            val type: String?,
            val provider: String?,
            val last4: String?,
            val expiration: String?,
            @SerialName("android_pay")
            val androidPay: Boolean? = null,
            @SerialName("apple_pay")
            val applePay: Boolean,
            @SerialName("google_pay")
            val googlePay: Boolean
        )
    }

}
