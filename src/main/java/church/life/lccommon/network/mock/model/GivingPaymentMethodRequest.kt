/*
 * Serializable payment method request holding an optional name and expiration string, both
 * defaulting to null.
 */
package church.life.lccommon.network.mock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GivingPaymentMethodRequest(
    @SerialName("name") internal val name: String? = null,
    @SerialName("expiration") internal val expiration: String? = null
)
