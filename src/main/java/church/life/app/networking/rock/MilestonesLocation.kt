/*
 * A named place whose optional latitude and longitude give MilestonesCampus its position; if
 * either is missing, the campus has no location.
 */
package church.life.app.networking.rock

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MilestonesLocation(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Latitude")
    val latitude: Double?,
    @SerializedName("Longitude")
    val longitude: Double?
)
