/*
 * Models a campus from the Rock API and tests whether a device location lies near it, by turning
 * the nested coordinates into an Android Location and comparing distances against LOCATION_RADIS.
 */
package church.life.app.networking.rock

import android.location.Location
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Distance in metres within which a location counts as inside the campus
const val LOCATION_RADIS = (250 + 250).toFloat()

@Keep
data class MilestonesCampus(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Guid")
    val guid: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("ShortCode")
    val shortCode: String,
    @SerializedName("LocationId")
    val locationId: Int,
    @SerializedName("IsActive")
    val isActive: Boolean,
    @SerializedName("Location")
    val milestonesLocation: MilestonesLocation?
) {
    // The match ignores case, and a null argument gives false.
    fun hasGuid(value: String?): Boolean = value?.equals(guid, ignoreCase = true) ?: false

    // A new Location is built on each read, and it is null unless both latitude and longitude are
    // present.
    val location: Location?
        get() {
            val latitude = milestonesLocation?.latitude
            val longitude = milestonesLocation?.longitude
            return if (latitude != null && longitude != null) {
                Location("").apply {
                    this.latitude = latitude
                    this.longitude = longitude
                }
            } else {
                null
            }
        }

    // Returns false when either side has no coordinates. Otherwise anything within 500 metres
    // counts, so a point 400 m away is inside and one 600 m away is not.
    fun isInside(location: Location?): Boolean {
        val campusLocation = this.location
        return campusLocation != null && location != null && campusLocation.distanceTo(location) <= LOCATION_RADIS
    }
}
