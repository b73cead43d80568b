/*
 * Holds whether giving is available, plus a nullable title, message, action title and action URL,
 * decoded from snake_case JSON keys with kotlinx.serialization.
 */
package church.life.lccommon.network.giving.model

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
