/*
 * Decodes giving availability with kotlinx.serialization, mapping snake_case keys onto properties;
 * only isAvailable cannot be null.
 */
package church.life.lc_common.network.giving.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingStatus(
    @SerialName("is_available")
    val isAvailable: Boolean,
    val title: String?,
    val message: String?,
    @SerialName("action_title")
    val actionTitle: String?,
    @SerialName("action_url")
    val actionUrl: String?
)
