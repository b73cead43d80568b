/*
 * Decodes one giving-history record from JSON, with the "id" field and a nested "attributes"
 * object that maps into Attributes. The GivingHistory properties are getters that read Attributes
 * again on every access and store nothing. The payment date, given in epoch seconds, becomes a
 * local date that supplies year, month and day. The payment-method fields feed a display label and
 * an icon resource name.
 */
package church.life.lccommon.network.giving.model

import church.life.lccommon.extensions.toCapitalized
import church.life.lccommon.extensions.toCurrencyString
import church.life.lccommon.extensions.toRockLocalDate
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingHistory(@SerialName("id") val id: Int, @SerialName("attributes") internal val attributes: Attributes) {

    val amount get() = attributes.paymentAmount
    /**
     * amount stays the raw payment_amount string, and this getter formats that same string with
     * the record's own currency.
     */
    val amountString get() = attributes.paymentAmount.toCurrencyString(currency)
    val fund get() = attributes.fund
    val campus get() = attributes.campus
    val currency get() = attributes.currency
    val paymentMethodName  get() = attributes.paymentMethod?.provider
    val paymentMethodType  get() = attributes.paymentMethod?.type
    val paymentMethodLast4  get() = attributes.paymentMethod?.last4
    /**
     * Whole seconds with zero nanoseconds. Because this is a getter, year, month, monthName and
     * day each repeat the conversion.
     */
    val date get() = Instant.fromEpochSeconds(attributes.paymentDate, 0).toRockLocalDate()
    val year get() = date.year
    val month get() = date.monthNumber
    val monthName get() = date.month.name.toCapitalized()
    val day get() = date.dayOfMonth
    val isOneTime get() = !isRecurring
    /**
     * Only the exact lowercase "recurring" matches, so any other frequency_type makes isOneTime
     * true.
     */
    val isRecurring get() = attributes.frequencyType == "recurring"

    /**
     * Wallet-style types show their own name, while card and ACH show the last four digits, which
     * may be null. Any other type, or a missing method, yields an empty string.
     */
    val displayLabel get() =
        when (paymentMethodType) {
          "Google Pay" -> paymentMethodType
          "Apple Pay" -> paymentMethodType
          "PayPal" -> paymentMethodType
          "Credit Card" -> paymentMethodLast4
          "ACH" -> paymentMethodLast4
          else -> ""
        }

    // The payment type wins over the provider; unknown icons fall back to the generic card icon.
    val iconImageName: String get() {
        // Both values are lowercased and have spaces turned into underscores, so "Credit Card"
        // becomes "credit_card". A null value becomes an empty string.
        val method = attributes.paymentMethod?.provider?.lowercase()?.replace(" ", "_") ?: ""
        val type = attributes.paymentMethod?.type?.lowercase()?.replace(" ", "_") ?: ""
        val result = when {
            type == "paypal" -> "paypal"
            // A prefix match, so any normalized type that begins with "ach" maps to the single ach
            // icon.
            type.startsWith("ach") -> "ach"
            GivingPaymentMethod.availableIconImageNames.contains(type) -> type
            GivingPaymentMethod.availableIconImageNames.contains(method) -> method
            else -> "card"
        }
        return "method_$result"
    }

    /**
     * payment_date is epoch seconds, and payment_amount stays a string until it is formatted.
     */
    @Serializable
    data class Attributes (
        @SerialName("payment_date")                         val paymentDate: Long,
        @SerialName("title")                                val title: String,
        @SerialName("attributed_to")                        val attributedTo: String,
        @SerialName("frequency")                            val frequency: String,
        @SerialName("frequency_type")                       val frequencyType: String,
        @SerialName("fund")                                 val fund: String,
        @SerialName("campus")                               val campus: String?,
        @SerialName("currency")                             val currency: String,
        @SerialName("payment_amount")                       val paymentAmount: String,
        @SerialName("payment_method")                       val paymentMethod: GivingHistoryPaymentMethod?
    ) {

        @Serializable
        data class GivingHistoryPaymentMethod (
            @SerialName("type") val type:String?,
            @SerialName("provider") val provider: String?,
            @SerialName("last4") val last4:String?,
        )
    }

    companion object {
        /**
         * Only the date and the amount vary. The id is fixed at 1, the other strings, including
         * campus, are empty, and with no payment method displayLabel returns an empty string.
         */
        fun generate(paymentDate: Long, paymentAmount: String = "") = GivingHistory(1, Attributes(
            paymentDate,
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            paymentAmount,
            null,
        ))
    }
}
