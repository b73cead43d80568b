package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An achievement attempt as serialized by Rock, using PascalCase field names.
 */
@Serializable
data class RockAchievementAttempt(
    @SerialName("AchievementTypeId") val achievementTypeId: Int,
    @SerialName("Progress") val progress: Double = 0.0,
    @SerialName("IsSuccessful") val isSuccessful: Boolean = false,
    @SerialName("AchievementAttemptStartDateTime") val achievementAttemptStartDateTime: String? = null,
    @SerialName("AchievementAttemptEndDateTime") val achievementAttemptEndDateTime: String? = null,
)
