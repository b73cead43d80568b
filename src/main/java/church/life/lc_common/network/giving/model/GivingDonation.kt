/*
 * Serializable model of a donation payload whose fields sit under a nested attributes object; the
 * outer getters read title, body and subscription straight through to it.
 */
package church.life.lc_common.network.giving.model

import kotlinx.serialization.Serializable

@Serializable
data class GivingDonation(
    internal val attributes: Attributes
) {
    val title
        get() = attributes.title

    val body
        get() = attributes.body

    val subscription
        get() = attributes.subscription

    @Serializable
    data class Attributes(
        val title: String,
        val body: String,
        val format: String,
        val values: HashMap<String, String>,
        val subscription: GivingSubscription?
    ) {
        @Serializable
        data class GivingSubscription(
            val id: Int
        )
    }
}
