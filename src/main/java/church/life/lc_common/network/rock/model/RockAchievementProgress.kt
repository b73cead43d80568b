/*
 * Models one achievement's progress, decoded by kotlinx.serialization from PascalCase JSON keys,
 * with an optional best attempt and a nested attributes object.
 */
package church.life.lc_common.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * BestAttempt defaults to null, so payloads without it still decode, but Attributes has no default
 * and must be present.
 */
@Serializable
data class RockAchievementProgress(
    @SerialName("AchievementTypeId") val achievementTypeId: Int,
    @SerialName("BestAttempt") val bestAttempt: RockAchievementAttempt? = null,
    @SerialName("Attributes") val attributes: RockAchievementProgressAttributes,
) {

    /**
     * NumberToAccumulate is kept as a string, so callers must parse it before using it as a
     * number.
     */
    @Serializable
    data class RockAchievementProgressAttributes(
        @SerialName("NumberToAccumulate") val numberToAccumulate: String,
    )
}
