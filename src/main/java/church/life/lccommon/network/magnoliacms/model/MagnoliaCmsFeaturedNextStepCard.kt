/*
 * Deserializes a featured card: the CMS "@path" key maps to path, a nested MagnoliaCmsNextStepCard
 * is embedded, and actionUrl may be JSON null.
 */
package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MagnoliaCmsFeaturedNextStepCard(
    @SerialName("name")
    val name: String,
    @SerialName("@path")
    val path: String,
    @SerialName("nextStepCard")
    val nextStepCard: MagnoliaCmsNextStepCard,
    @SerialName("actionUrl")
    val actionUrl: String?,
) {
    companion object
}
