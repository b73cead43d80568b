/*
 * Holds one campus decoded from JSON by kotlinx.serialization, with each property bound to a
 * PascalCase key through @SerialName.
 */
package church.life.lc_common.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Location accepts JSON null, and no property has a default value.
 */
@Serializable
data class RockCampus(
    @SerialName("Id") val id: Int,
    @SerialName("Guid") val guid: String,
    @SerialName("Name") val name: String,
    @SerialName("ShortCode") val shortCode: String,
    @SerialName("LocationId") val locationId: Int,
    @SerialName("IsActive") val isActive: Boolean,
    @SerialName("Location") val location: RockLocation?,
)
