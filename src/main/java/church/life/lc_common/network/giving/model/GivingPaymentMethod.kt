/*
 * Models a saved giving payment method decoded with kotlinx.serialization, whose optional nested
 * attributes supply its labels, types and expiry. The companion object builds fixed Apple Pay,
 * Google Pay and new-PayPal entries from well-known ids. Getters read through the nullable
 * attributes, and equality and hashing rest on id alone.
 */
package church.life.lc_common.network.giving.model

import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingPaymentMethod(
    val id: String,
    internal val attributes: Attributes? = null
) {
    @Serializable
    data class Attributes(
        @SerialName("payment_type")
        val paymentType: String?,
        @SerialName("payment_method_type")
        val paymentMethodType: String?,
        @SerialName("display_label")
        val displayLabel: String,
        @SerialName("last_4")
        val last4: String? = null,
        @SerialName("is_default")
        val isDefault: Boolean = false,
        @SerialName("op_1")
        val expiresOn: String? = null,
        @SerialName("expiration_label")
        val expirationLabel: String? = null
    )

    companion object {
        const val APPLY_PAY_ID = "applepay"
        const val GOOGLE_PAY_ID = "google_pay"
        const val PAYPAL_ID = "paypal"
        val applePay = GivingPaymentMethod(
            id = APPLY_PAY_ID,
            attributes = Attributes(
                paymentType = null,
                paymentMethodType = "Apple Pay",
                displayLabel = "Apple Pay"
            )
        )
        val googlePay = GivingPaymentMethod(
            id = GOOGLE_PAY_ID,
            attributes = Attributes(
                paymentType = null,
                paymentMethodType = "Google Pay",
                displayLabel = "Google Pay"
            )
        )
        val newPayPal = GivingPaymentMethod(
            id = PAYPAL_ID,
            attributes = Attributes(
                paymentType = null,
                paymentMethodType = "PayPal",
                displayLabel = "New PayPal"
            )
        )
        /**
         * Names that iconImageName accepts unchanged; the getter builds a new list on each access.
         */
        internal val availableIconImageNames: List<String>
            get() = listOf(
                "ach",
                "americanexpress",
                "apple_pay",
                "discover",
                "google_pay",
                "mastercard",
                "visa",
                PAYPAL_ID
            )
    }

    val expiration get() = attributes?.expirationLabel

    // Prefers the payment method type's icon, then the payment type's, falling back to a generic card icon.
    val iconImageName: String
        get() {
            // Lowercasing and removing spaces normalizes a label, so a paymentMethodType of "Visa"
            // becomes "visa" and yields "method_visa"; a null type becomes an empty string, which
            // matches no list entry.
            val typeName = attributes?.paymentType?.lowercase(Locale.getDefault())?.replace(" ", "") ?: ""
            val methodTypeName = attributes?.paymentMethodType?.lowercase(Locale.getDefault())?.replace(" ", "") ?: ""
            val imageName = when {
                // The PayPal id is checked before either type, so the new PayPal entry always gets
                // the PayPal icon.
                isNewPayPal -> PAYPAL_ID
                methodTypeName in availableIconImageNames -> methodTypeName
                typeName in availableIconImageNames -> typeName
                else -> "card"
            }

            return "method_$imageName"
        }
    val name get() = attributes?.displayLabel
    val paymentMethodType get() = attributes?.paymentMethodType
    val paymentType get() = attributes?.paymentType
    val isApplePay get() = id == APPLY_PAY_ID
    /**
     * Comparing to true treats null attributes as not default.
     */
    val isDefault get() = attributes?.isDefault == true
    val isGooglePay get() = id == GOOGLE_PAY_ID
    val isNewPayPal get() = id == PAYPAL_ID

    /**
     * Replaces the data class equality, so two methods with the same id but different attributes
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return id == (other as? GivingPaymentMethod)?.id
    }

    /**
     * Hashes only id to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
