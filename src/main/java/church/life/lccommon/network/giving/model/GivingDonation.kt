package church.life.lccommon.network.giving.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A Giving donation response; the useful fields are exposed directly from [attributes]
 */
@Serializable
data class GivingDonation(
    @SerialName("attributes")
    internal val attributes: Attributes
) {
    /**
     * Each getter reads through to attributes on every access, so callers outside this module
     * never need the internal Attributes type.
     */
    val title get() = attributes.title

    val body get() = attributes.body

    /**
     * Null when the response sends a null subscription; the key itself must still be present.
     */
    val subscription get() = attributes.subscription

    val cta get() = attributes.cta

    val emailBody get() = attributes.emailBody

    val email get() = attributes.email

    /**
     * Decoded from transaction_id and may be null.
     */
    val transactionId get() = attributes.transactionId

    /**
     * Every field except email must be present in the JSON, and email defaults to null when
     * absent. format, emailFormat and values are not re-exposed by the outer class.
     */
    @Serializable
    data class Attributes(
        val title: String,

        val body: String,

        val format: String,

        @SerialName("email_body")
        val emailBody: String,

        @SerialName("email_format")
        val emailFormat: String,

        @SerialName("transaction_id")
        val transactionId: Int?,

        val values: HashMap<String, String>,

        val subscription: GivingSubscription?,

        val cta: GivingConfirmationCTA,

        val email: String? = null
    ) {
        /**
         * Object that holds the [id] of a Giving subscription
         */
        @Serializable
        data class GivingSubscription(
            val id: Int
        )

        /**
         * Object that holds the CTA card shown in response to a Giving donation or subscription
         */
        @Serializable
        data class GivingConfirmationCTA(
            /**
             * Both tablet and mobile images to use
             */
            @SerialName("cta_image_url")
            val ctaImageUrls: CTAImageURLs,

            @SerialName("cta_card_title")
            val ctaCardTitle: String,

            @SerialName("cta_button_title")
            val ctaButtonTitle: String,

            /**
             * The type of action for this CTA card
             */
            @SerialName("cta_action_type")
            val ctaActionType: CTAActionType,

            @SerialName("cta_action_url")
            val ctaActionUrl: String,

            @SerialName("cta_dismiss_button_text")
            val ctaDismissButtonText: String
        ) {
            /**
             * The types of action a [GivingConfirmationCTA] can take
             */
            @Serializable
            enum class CTAActionType {
                /**
                 * Decoded by constant name, so the JSON value must match exactly; an unknown
                 * action type makes decoding of the whole donation fail.
                 */
                OPEN_MANAGE_GIVING,

                OPEN_RECURRING,

                OPEN_WEBVIEW,
            }

            /**
             * Object that holds URLs for both tablet and mobile images of a CTA card
             */
            @Serializable
            data class CTAImageURLs(
                val mobile: String,

                val tablet: String
            )
        }
    }
}
