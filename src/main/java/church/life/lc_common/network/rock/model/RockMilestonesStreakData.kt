/*
 * Carries streak engagement counts and related ids decoded from JSON keyed by the SerialName
 * strings.
 */
package church.life.lc_common.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must appear in the JSON or decoding fails.
 */
@Serializable
data class RockMilestonesStreakData(
    @SerialName("StreakTypeId") val streakTypeId: Int,
    @SerialName("StreakIds") val streakIds: List<Int>,
    @SerialName("EngagedAtMostRecentOccurrence") val engagedAtMostRecentOccurrence: Boolean,
    @SerialName("EngagementsThisMonth") val engagementsThisMonth: Int,
    @SerialName("EngagementsThisYear") val engagementsThisYear: Int
)
