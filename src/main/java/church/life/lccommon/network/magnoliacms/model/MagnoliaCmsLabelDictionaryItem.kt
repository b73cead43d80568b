/*
 * Deserializes one name/value label entry from the CMS; both keys are required, non-null strings.
 */
package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MagnoliaCmsLabelDictionaryItem(
    @SerialName("name")
    val name: String,
    @SerialName("value")
    val value: String,
) {
    companion object
}
