/*
 * A kotlinx-serializable session whose client secret is read from the JSON key fc_session.
 */
package church.life.lccommon.network.giving.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Deprecated("")
data class GivingFinancialConnectionsSession(
    @SerialName("fc_session")
    val clientSecret: String
)
