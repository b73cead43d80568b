/*
 * Describes a named location decoded from JSON, where missing or null coordinates still decode
 * because latitude and longitude are nullable.
 */
package church.life.lc_common.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RockLocation(
    @SerialName("Id") val id: Int,
    @SerialName("Name") val name: String,
    @SerialName("Latitude") val latitude: Double?,
    @SerialName("Longitude") val longitude: Double?
)
