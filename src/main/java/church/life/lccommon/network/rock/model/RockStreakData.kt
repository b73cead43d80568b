package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys are PascalCase through SerialName. Every field is non-null with no default, so decoding
 * fails if any key is missing or null.
 */
@Serializable
data class RockStreakData(
    /** Numeric ID of the streak type. */
    @SerialName("StreakTypeId") val streakTypeId: Int,

    /** IDs of the streaks in this streak type. */
    @SerialName("StreakIds") val streakIds: List<Int>,

    /** True when there was an engagement at the most recent occurrence. */
    @SerialName("EngagedAtMostRecentOccurrence") val engagedAtMostRecentOccurrence: Boolean,

    /** Number of engagements this month. */
    @SerialName("EngagementsThisMonth") val engagementsThisMonth: Int,

    /** Number of engagements this year. */
    @SerialName("EngagementsThisYear") val engagementsThisYear: Int,
)
