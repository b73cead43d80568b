/*
 * Holds one streak type decoded by kotlinx.serialization, mapping the JSON keys Id, Name, Guid and
 * IsActive onto these properties.
 */
package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RockStreakType(
    /** Numeric ID. */
    @SerialName("Id") val id: Int,
    @SerialName("Name") val name: String,
    /** Rock GUID. */
    @SerialName("Guid") val guid: String,
    @SerialName("IsActive") val isActive: Boolean,
)
