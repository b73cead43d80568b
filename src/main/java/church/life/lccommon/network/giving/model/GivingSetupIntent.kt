/*
 * Models a giving setup-intent response for kotlinx.serialization, mirroring the JSON's nested
 * data and attributes objects.
 */
package church.life.lccommon.network.giving.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingSetupIntent(
    val data: Data
) {
    @Serializable
    data class Data(
        val type: String,
        val attributes: Attributes
    ) {
        @Serializable
        data class Attributes(
            @SerialName("client_secret") val clientSecret: String,
            @SerialName("customer_id") val customerId: String,
        )
    }
}
