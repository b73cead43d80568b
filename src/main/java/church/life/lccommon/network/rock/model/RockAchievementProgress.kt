/*
 * Serializable model of achievement progress: a type id, an optional best attempt that decodes to
 * null when absent, and a nested attributes object.
 */
package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RockAchievementProgress(
    @SerialName("AchievementTypeId")
    val achievementTypeId: Int,
    @SerialName("BestAttempt")
    val bestAttempt: RockAchievementAttempt? = null,
    @SerialName("Attributes")
    val attributes: RockAchievementProgressAttributes
) {
    /**
     * The target count arrives as a string and falls back to "0" when the key is missing, so
     * callers must parse it themselves.
     */
    @Serializable
    data class RockAchievementProgressAttributes(
        @SerialName("NumberToAccumulate")
        val numberToAccumulate: String = "0"
    )
}
