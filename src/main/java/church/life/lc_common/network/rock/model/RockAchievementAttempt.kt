/*
 * Serializable record of one achievement attempt that maps the server's PascalCase keys. Missing
 * fields decode as zero progress, unsuccessful, and null start and end dates.
 */
package church.life.lc_common.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RockAchievementAttempt(
    @SerialName("AchievementTypeId") val achievementTypeId: Int,
    @SerialName("Progress") val progress: Double = 0.0,
    @SerialName("IsSuccessful") val isSuccessful: Boolean = false,
    @SerialName("AchievementAttemptStartDateTime") val achievementAttemptStartDateTime: String? = null,
    @SerialName("AchievementAttemptEndDateTime") val achievementAttemptEndDateTime: String? = null
)
