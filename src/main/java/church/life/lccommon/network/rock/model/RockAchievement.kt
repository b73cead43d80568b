/*
 * Merges an achievement type definition with an optional progress record into one view, passing
 * the type's fields through and deriving counts, achieved state and a date window from the best
 * attempt. Plain vals are computed once at construction, while getters such as the image URLs and
 * isAchievable recompute on each read. isAchievable checks the active flag and window against
 * today's Central-time date.
 */
package church.life.lccommon.network.rock.model

import church.life.lccommon.extensions.fromRockDate
import church.life.lccommon.extensions.todayCentralTime
import church.life.lccommon.network.rock.RockApiClient
import kotlin.math.roundToInt
import kotlinx.datetime.LocalDate

public data class RockAchievement(
    private val achievementType: RockAchievementType,
    private val achievementProgress: RockAchievementProgress?,
) {
    public val guid: String
        get() = achievementType.guid
    public val isActive: Boolean
        get() = achievementType.isActive
    public val category: RockCategory
        get() = achievementType.category
    public val name: String
        get() = achievementType.name
    public val descriptionText: String
        get() = achievementType.description
    public val highlightColor: String
        get() = achievementType.highlightColor ?: achievementType.category.highlightColor
    /**
     * A missing progress record or best attempt counts as 0.0.
     */
    public val progress: Double = achievementProgress?.bestAttempt?.progress ?: 0.0
    public val numberToAccumulate: Int =
        achievementType.attributes.numberToAccumulate.value?.toInt() ?: 0
    /**
     * For example, 10 to accumulate at progress 0.34 gives 3.4, which rounds to 3.
     */
    public val currentNumber: Int =
        (numberToAccumulate * progress).roundToInt()
    public val isAchieved: Boolean = this.progress >= 1.0
    public val startedOn: String? = achievementProgress?.bestAttempt?.achievementAttemptStartDateTime
    public val achievedOn: String? = achievementProgress?.bestAttempt?.achievementAttemptEndDateTime
    /**
     * A target of 0 or 1, including an absent value, is treated as a one-time achievement.
     */
    public val isAccumulative: Boolean = numberToAccumulate > 1
    public val startDate: LocalDate? = LocalDate.fromRockDate(achievementType.attributes.startDateTime.value)
    public val endDate: LocalDate? = LocalDate.fromRockDate(achievementType.attributes.endDateTime.value)

    /**
     * Both bounds are inclusive, and a null bound leaves that side open.
     */
    internal fun canAchieveOn(date: LocalDate): Boolean {
        if (!isActive) return false
        if (startDate != null && date < startDate) return false
        if (endDate != null && date > endDate) return false
        return true
    }

    public val achievedOnDate: LocalDate?
        get() = achievedOn?.let { LocalDate.fromRockDate(it) }

    public val backgroundImageUrl: String?
        get() = achievementType.attributes.successImage.value?.let { "${RockApiClient().baseUrl}/GetImage.ashx?guid=$it" }

    /**
     * The lambda parameter shadows the companion's attributes, so the URL embeds the image value;
     * with no value the default badge is used.
     */
    public val imageUrl: String
        get() = achievementType.attributes.achievedImage.value?.let {
            attributes ->
                "${RockApiClient().baseUrl}/GetImage.ashx?guid=$attributes"
        } ?: "${IMAGE_DOMAIN}/badges/default.png"


    public val isAchievable: Boolean
        get() = this.canAchieveOn(LocalDate.todayCentralTime())

    public companion object {
        private const val IMAGE_DOMAIN = "https://badge-images.example"
        private val attributes = RockAchievementProgress.RockAchievementProgressAttributes("1")
    }
}
