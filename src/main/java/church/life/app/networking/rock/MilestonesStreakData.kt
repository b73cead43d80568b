/*
 * A per-streak-type summary returned by getStreakData: the streak ids, whether the most recent
 * occurrence was engaged, and engagement counts for this month and this year.
 */
package church.life.app.networking.rock

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MilestonesStreakData(
    @SerializedName("StreakTypeId")
    val streakTypeId: Int,
    @SerializedName("StreakIds")
    val streakIds: List<Int>,
    @SerializedName("EngagedAtMostRecentOccurrence")
    val engagedAtMostRecentOccurrence: Boolean,
    @SerializedName("EngagementsThisMonth")
    val engagementsThisMonth: Int,
    @SerializedName("EngagementsThisYear")
    val engagementsThisYear: Int
)
