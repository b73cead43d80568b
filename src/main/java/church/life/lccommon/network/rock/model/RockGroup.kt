/*
 * Decodes a group from JSON whose keys are capitalized, such as Id and Guid.
 */
package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The campus fields accept JSON null but have no defaults, so their keys must still be present.
 */
@Serializable
data class RockGroup(
    @SerialName("Id") val id: Int,
    @SerialName("Guid") val guid: String,
    @SerialName("Name") val name: String,
    @SerialName("CampusId") val campusId: Int?,
    @SerialName("Campus") val campus: RockCampus?
)
