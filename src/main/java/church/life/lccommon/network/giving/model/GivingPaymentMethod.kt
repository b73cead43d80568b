/*
 * Models a saved giving payment method, decoded from JSON with kotlinx.serialization, whose
 * display values are all computed on read from the optional Attributes block. expirationStatus
 * compares the stored expiry year and month with today's date in Central time, and expiration
 * turns that status plus the server's label into text. iconImageName and
 * userFriendlyPaymentMethodType turn the free-form type strings into an icon name or a fixed
 * category. The is* flags are built on those categories and on reserved ids. The companion builds
 * fixed entries for the wallets and for new PayPal or Venmo, creating a fresh object on each read.
 */
package church.life.lccommon.network.giving.model

import church.life.lccommon.extensions.todayCentralTime
import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingPaymentMethod(
    val id: String,
    internal val attributes: Attributes? = null,
) {
    @Serializable
    data class Attributes(
        @SerialName("payment_type") val paymentType: String?,
        @SerialName("payment_method_type") val paymentMethodType: String?,
        @SerialName("display_label") val displayLabel: String,
        @SerialName("last_4") val last4: String? = null,
        @SerialName("exp_month") val expMonth: Int? = null,
        @SerialName("exp_year") val expYear: Int? = null,
        @SerialName("is_default") val isDefault: Boolean = false,
        @SerialName("op_1") val expiresOn: String? = null,
        @SerialName("expiration_label") val expirationLabel: String? = null,
        val name: String? = null,
    )

    /**
     * Null when the server sent no expirationLabel. Only EXPIRED changes the wording, so
     * EXPIRING_SOON still reads "Expires 07/2026". The date text comes from the label, while the
     * status comes from expMonth and expYear.
     */
    val expiration: String?
        get() = attributes?.expirationLabel?.let { expirationDate ->
            when (expirationStatus) {
                ExpireStatus.EXPIRED -> "Expired $expirationDate"
                else -> "Expires $expirationDate"
            }
        }

    val expirationDate: String?
        get() = attributes?.expirationLabel

    val expirationStatus: ExpireStatus
        get() {
            // A missing block or year counts as VALID, so entries without a card expiry, such as
            // the wallet entries below, never show as expired.
            val attrs = attributes ?: return ExpireStatus.VALID
            val expYear = attrs.expYear ?: return ExpireStatus.VALID
            val currentYear = LocalDate.todayCentralTime().year

            // Years decide first and the month is checked only when they match. A card expiring
            // next January therefore reads VALID even in December, because the soon window never
            // crosses a year boundary.
            return when {
                expYear > currentYear -> ExpireStatus.VALID
                expYear < currentYear -> ExpireStatus.EXPIRED

                else -> attrs.expMonth
                    ?.let { expMonth ->
                        val monthsUntilExpired = expMonth - LocalDate.todayCentralTime().monthNumber
                        // The bounds are inclusive, 0..2. With expMonth 6: in April the difference
                        // is 2, giving EXPIRING_SOON; in March it is 3, giving VALID; in July it
                        // is -1, giving EXPIRED. A card expiring in the current month is still
                        // EXPIRING_SOON.
                        val status = when {
                            monthsUntilExpired > NUMBER_OF_MONTHS_UNTIL_EXPIRING_SOON -> ExpireStatus.VALID
                            monthsUntilExpired in NUMBER_OF_MONTHS_UNTIL_EXPIRED..NUMBER_OF_MONTHS_UNTIL_EXPIRING_SOON -> ExpireStatus.EXPIRING_SOON
                            else -> ExpireStatus.EXPIRED
                        }
                        status
                    } ?: ExpireStatus.VALID
            }
        }

    val iconImageName: String
        get() {
            // Lowercases the value and turns spaces into underscores, so "ACH - Sign In" becomes
            // "ach_-_sign_in". A null becomes an empty string, which matches no list entry.
            val paymentTypeRaw = attributes?.paymentType?.lowercase()?.replace(" ", "_").orEmpty()
            val paymentMethodTypeRaw =
                attributes?.paymentMethodType?.lowercase()?.replace(" ", "_").orEmpty()

            // The first match wins. Reserved ids come first, then any method type containing
            // "ach", then an exact list match on the method type, then on the payment type. For
            // the mocked card, "credit_card" is not listed but "visa" is, giving method_visa.
            val iconName = when {
                isNewPayPal -> { "paypal" }
                isNewVenmo -> { "venmo" }
                paymentMethodTypeRaw.contains("ach") -> { "ach" }

                paymentMethodTypeRaw in availableIconImageNames -> paymentMethodTypeRaw
                paymentTypeRaw in availableIconImageNames -> paymentTypeRaw
                else -> "card"
            }

            return "method_$iconName"
        }

    val last4: String?
        get() = attributes?.last4

    /**
     * An empty last4 gives null rather than a bare "****".
     */
    val maskedCardNumber: String?
        get() = (attributes?.last4?.takeIf { it.isNotEmpty() })?.let {
            "****$it"
        }

    val name: String?
        get() = attributes?.name

    val paymentMethodType: String?
        get() = attributes?.paymentMethodType

    val paymentType: String?
        get() = attributes?.paymentType

    val userFriendlyPaymentMethodType: UserFriendlyPaymentMethodType
        get() {
            // Compares the raw, case-sensitive string, unlike the normalized icon lookup. So
            // "Paypal" and "PayPal" both map to PayPal, but "ach" falls through to Other.
            val paymentMethodType = paymentMethodType ?: return UserFriendlyPaymentMethodType.Other
            return when (paymentMethodType) {
                "PayPal" -> UserFriendlyPaymentMethodType.PayPal
                "Paypal" -> UserFriendlyPaymentMethodType.PayPal
                "ACH - Sign In" -> UserFriendlyPaymentMethodType.BankAccount
                "ACH" -> UserFriendlyPaymentMethodType.BankAccount
                "Venmo" -> UserFriendlyPaymentMethodType.Venmo
                "Credit Card" -> UserFriendlyPaymentMethodType.CreditCard
                else -> UserFriendlyPaymentMethodType.Other
            }
        }

    // region methods

    val isApplePay: Boolean
        get() = id == APPLE_PAY_ID

    val isBankAccount: Boolean
        get() = userFriendlyPaymentMethodType == UserFriendlyPaymentMethodType.BankAccount

    val isDefault: Boolean
        get() = attributes?.isDefault ?: false

    /**
     * Mixes id checks with category checks. Any stored PayPal or Venmo method counts, not only the
     * reserved new entries.
     */
    val isDigitalPaymentMethod: Boolean
        get() = isApplePay ||
            isGooglePay ||
            isNewPayPal ||
            isPayPal ||
            isNewVenmo ||
            isVenmo


    val isGooglePay: Boolean
        get() = id == GOOGLE_PAY_ID

    /**
     * True only for the reserved entry built by newPayPal. A saved PayPal account is caught by
     * isPayPal instead.
     */
    val isNewPayPal: Boolean
        get() = id == PAYPAL_ID

    val isNewVenmo: Boolean
        get() = id == VENMO_ID

    val isPayPal: Boolean
        get() = userFriendlyPaymentMethodType == UserFriendlyPaymentMethodType.PayPal

    val isVenmo: Boolean
        get() = userFriendlyPaymentMethodType == UserFriendlyPaymentMethodType.Venmo

    enum class ExpireStatus {
        VALID,
        EXPIRING_SOON,
        EXPIRED,
    }

    // endregion
    enum class UserFriendlyPaymentMethodType {
        CreditCard,
        BankAccount,
        PayPal,
        Venmo,
        Other,
    }

    companion object {
        val mocked: GivingPaymentMethod
            get() = GivingPaymentMethod(
                id = "", attributes = Attributes(
                    paymentType = "Visa",
                    paymentMethodType = "Credit Card",
                    displayLabel = "Visa ending in 4242",
                    last4 = null,
                    expMonth = 6,
                    expYear = 2026,
                    isDefault = false,
                    expiresOn = "07/2026",
                    expirationLabel = "07/2026",
                    name = "Visa ending in 4242",
                )
            )
        val applePay: GivingPaymentMethod
            get() = GivingPaymentMethod(
                id = APPLE_PAY_ID, attributes = Attributes(
                    paymentType = null,
                    paymentMethodType = "Apple Pay",
                    displayLabel = "Apple Pay",
                    last4 = null,
                    expMonth = null,
                    expYear = null,
                    isDefault = false,
                    expiresOn = null,
                    expirationLabel = null,
                    name = "Apple Pay",
                )
            )
        /**
         * Holds the normalized forms produced in iconImageName. A type is shown with its own icon
         * only if it appears here, otherwise method_card is used.
         */
        internal val availableIconImageNames
            get() = listOf(
                "ach",
                "ach_-_sign_in",
                "american_express",
                "apple_pay",
                "discover",
                "google_pay",
                "mastercard",
                "visa",

                "paypal",
                "venmo",
            )

        val googlePay: GivingPaymentMethod
            get() = GivingPaymentMethod(
                id = GOOGLE_PAY_ID, attributes = Attributes(
                    paymentType = null,
                    paymentMethodType = "Google Pay",
                    displayLabel = "Google Pay",
                    last4 = null,
                    expMonth = null,
                    expYear = null,
                    isDefault = false,
                    expiresOn = null,
                    expirationLabel = null,
                    name = "Google Pay",
                )
            )

        val newPayPal: GivingPaymentMethod
            get() = GivingPaymentMethod(
                id = PAYPAL_ID, attributes = Attributes(
                    paymentType = null,
                    paymentMethodType = "PayPal",
                    displayLabel = "New PayPal",
                    last4 = null,
                    expMonth = null,
                    expYear = null,
                    isDefault = false,
                    expiresOn = null,
                    expirationLabel = null,
                    name = "New PayPal",
                )
            )

        val newVenmo: GivingPaymentMethod
            get() = GivingPaymentMethod(
                id = VENMO_ID, attributes = Attributes(
                    paymentType = null,
                    paymentMethodType = "Venmo",
                    displayLabel = "New Venmo",
                    last4 = null,
                    expMonth = null,
                    expYear = null,
                    isDefault = false,
                    expiresOn = null,
                    expirationLabel = null,
                    name = "New Venmo",
                )
            )
        /**
         * These ids are matched against id by isApplePay, isGooglePay, isNewPayPal and isNewVenmo,
         * and they also set the ids of the companion's fixed entries.
         */
        const val APPLE_PAY_ID = "applepay"
        const val GOOGLE_PAY_ID = "google_pay"
        /**
         * Lower and upper bounds of the inclusive month difference that expirationStatus treats as
         * EXPIRING_SOON. Above 2 means VALID and below 0 means EXPIRED.
         */
        const val NUMBER_OF_MONTHS_UNTIL_EXPIRED = 0
        const val NUMBER_OF_MONTHS_UNTIL_EXPIRING_SOON = 2
        const val PAYPAL_ID = "paypal"
        const val VENMO_ID = "venmo"
    }
}
