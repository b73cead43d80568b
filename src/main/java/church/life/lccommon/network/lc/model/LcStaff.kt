/*
 * Serializable name and role pair, read from JSON keys of the same names.
 */
package church.life.lccommon.network.lc.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LcStaff(
    @SerialName("name") val name: String,
    @SerialName("role") val role: String,
)
