/*
 * Decodes a named location from JSON with capitalised keys, where each coordinate may be null.
 */
package church.life.lccommon.network.rock.model

import church.life.lccommon.extensions.makeLocationCoordinatePair
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RockLocation(
    @SerialName("Id") val id: Int,
    @SerialName("Name") val name: String,
    @SerialName("Latitude") val latitude: Double?,
    @SerialName("Longitude") val longitude: Double?,
) {
    /**
     * Has no backing field, so it is left out of serialization and is recomputed on every read.
     */
    val locationCoordinate: Pair<Double, Double>? get() = makeLocationCoordinatePair(latitude, longitude)
}
