/*
 * A streak type as listed by getStreakTypes; its id is the value that the enroll, streak data and
 * engagement endpoints take.
 */
package church.life.app.networking.rock

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MilestonesStreakType(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Guid")
    val guid: String,
    @SerializedName("IsActive")
    val isActive: Boolean
)
