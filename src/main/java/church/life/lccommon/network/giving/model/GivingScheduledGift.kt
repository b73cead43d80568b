/*
 * Models a scheduled gift decoded from JSON with kotlinx.serialization, as an id plus a nested
 * attributes object whose snake_case keys map onto Attributes fields. The outer getters read
 * Attributes on every access, so nothing is cached, and formatting or date conversion reruns on
 * each read. When payment_method is absent, the wallet flags fall back to false and the method id
 * to null.
 */
package church.life.lccommon.network.giving.model

import church.life.lccommon.extensions.toCurrencyString
import church.life.lccommon.extensions.toRockLocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate

@Serializable
data class GivingScheduledGift(
    @SerialName("id") val id: String,
    @SerialName("attributes") internal val attributes: Attributes
) {
    /**
     * Raw amount text as received; amountString gives the currency-formatted form.
     */
    val amount: String
        get() = attributes.amount

    /**
     * Formats the raw amount with the gift's own currency code, read through the currency getter
     * below.
     */
    val amountString: String
        get() = attributes.amount.toCurrencyString(currency)

    val campus: String
        get() = attributes.campus

    val currency: String
        get() = attributes.currency

    val frequency: String
        get() = attributes.frequency

    val fund: String
        get() = attributes.fund

    // next_payment_date is sent as epoch seconds
    val nextPaymentDate: LocalDate
        get() = Instant.fromEpochSeconds(attributes.nextPaymentDate, 0).toRockLocalDate()

    val paymentMethodId: Int?
        get() = attributes.paymentMethod?.id

    val isApplePay: Boolean
        get() = attributes.paymentMethod?.applePay ?: false

    val isGooglePay: Boolean
        get() = attributes.paymentMethod?.googlePay ?: false

    val isOwnedByUser: Boolean
        get() = attributes.isOwnedByUser

    /**
     * Only payment_method and last_payment_date accept null; the other dates stay as Long values,
     * and only nextPaymentDate is converted by the outer class.
     */
    @Serializable
    data class Attributes(
        @SerialName("person_id") val personId: Long,
        @SerialName("is_owned_by_user") val isOwnedByUser: Boolean,
        @SerialName("payment_method") val paymentMethod: GivingScheduledGiftPaymentMethod?,
        @SerialName("amount") val amount: String,
        @SerialName("currency") val currency: String,
        @SerialName("frequency") val frequency: String,
        @SerialName("fund") val fund: String,
        @SerialName("campus") val campus: String,
        @SerialName("is_active") val isActive: Boolean,
        @SerialName("last_payment_date") val lastPaymentDate: Long?,
        @SerialName("next_payment_date") val nextPaymentDate: Long,
        @SerialName("start_date") val startDate: Long,
        @SerialName("email") val email: String
    ) {
        /**
         * Its id surfaces as paymentMethodId and its two wallet flags as isApplePay and
         * isGooglePay.
         */
        @Serializable
        data class GivingScheduledGiftPaymentMethod(
            @SerialName("id") val id: Int,
            @SerialName("apple_pay") val applePay: Boolean,
            @SerialName("google_pay") val googlePay: Boolean
        )
    }
}
