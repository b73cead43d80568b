package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Campus from Rock RMS.
 */
@Serializable
data class RockCampus(
    @SerialName("Id") val id: Int,
    @SerialName("Guid") val guid: String,
    @SerialName("Name") val name: String,
    @SerialName("ShortCode") val shortCode: String,
    @SerialName("LocationId") val locationId: Int,
    @SerialName("IsActive") val isActive: Boolean,
    /** Nested Location object; may be null */
    @SerialName("Location") val location: RockLocation?,
)
