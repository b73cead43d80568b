/*
 * A group returned by the Groups query, with its campus nested when the request expands it.
 */
package church.life.app.networking.rock

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MilestonesGroup(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Campus")
    val campus: MilestonesCampus?
)
