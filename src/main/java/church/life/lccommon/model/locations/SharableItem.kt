/*
 * Serializable shareable item whose fields use same-named serial keys; all fields are nullable,
 * and only description has a default of null.
 */
package church.life.lccommon.model.locations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SharableItem(
    @SerialName("title")
    val title: String?,
    @SerialName("description")
    val description: String? = null,
    @SerialName("icon")
    val icon: String?,
    @SerialName("message")
    val message: String?,
    @SerialName("url")
    val url: String?,
)
