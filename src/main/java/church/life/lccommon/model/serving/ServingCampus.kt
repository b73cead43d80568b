/*
 * Holds a campus read by kotlinx.serialization from capitalized JSON keys Id, Guid, Name.
 */
package church.life.lccommon.model.serving

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServingCampus(
    @SerialName("Id")   val id: Int,
    @SerialName("Guid") val guid: String,
    @SerialName("Name") val name: String,
)
