/*
 * Holds one group decoded from PascalCase JSON keys through kotlinx.serialization.
 */
package church.life.lc_common.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Campus accepts JSON null; otherwise it nests a complete RockCampus object.
 */
@Serializable
data class RockGroup(
    @SerialName("Id") val id: Int,
    @SerialName("Guid") val guid: String,
    @SerialName("Name") val name: String,
    @SerialName("Campus") val campus: RockCampus?,
)
