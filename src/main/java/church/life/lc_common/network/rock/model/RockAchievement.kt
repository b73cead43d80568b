/*
 * Wraps an achievement type and one person's progress on it into flat display values such as name,
 * badge image URL, progress fraction, counts, completion and a date window. Every property is
 * computed once, at construction, from the two wrapped objects. isAchievable checks the active
 * flag and the start and end dates against today's Central-time date through canAchieveOn. The
 * companion supplies two fixed placeholder achievements.
 */
package church.life.lc_common.network.rock.model

import church.life.lc_common.extensions.fromRockDate
import church.life.lc_common.extensions.todayCentralTime
import v.c.i as LocalDate
import x.a.a.a_2 as AchievementCategory

data class RockAchievement(
    private val achievementType: RockAchievementType,
    private val achievementProgress: RockAchievementProgress
) {
    companion object {
        private const val IMAGE_DOMAIN = "https://interactive-images.example"

        /**
         * One instance is shared by both placeholders below.
         */
        private val attributes = RockAchievementProgress.RockAchievementProgressAttributes("1") // todo find a better value for this? does this ever change?

        /**
         * Two ready-made achievements, ids 1 and 2, each pairing a type with progress for the same
         * type id.
         */
        internal val placeholders: List<RockAchievement> = listOf(
            RockAchievement(
                achievementType = RockAchievementType(
                    id = 1,
                    isActive = true,
                    guid = "b531cc8f-1c2b-4687-ac99-5f67ab590853",
                    name = "First Attendance Check-In",
                    description = "Check in to your first Example Chapel service to earn this badge.",
                    category = AchievementCategory.f.a()
                ),
                achievementProgress = RockAchievementProgress(
                    achievementTypeId = 1,
                    attributes = attributes
                )
            ),
            RockAchievement(
                achievementType = RockAchievementType(
                    id = 2,
                    isActive = true,
                    guid = "9ac012a3-dd3c-41e5-8dd2-b2db397ca927",
                    name = "First Serving Check-In",
                    description = "Check in to serve for the first time to earn this badge.",
                    category = AchievementCategory.f.c()
                ),
                achievementProgress = RockAchievementProgress(
                    achievementTypeId = 2,
                    attributes = attributes
                )
            )
        )
    }

    val guid: String = achievementType.guid
    val isActive: Boolean = achievementType.isActive
    val category: AchievementCategory = achievementType.category
    val name: String = achievementType.name
    val descriptionText: String = achievementType.description
    val imageUrl: String = "$IMAGE_DOMAIN/badges/${guid}.png"

    val highlightColor: String = achievementType.category.d()

    /**
     * With no best attempt, progress counts as zero rather than null.
     */
    val progress: Double = achievementProgress.bestAttempt?.progress ?: 0.0
    val numberToAccumulate: Int = achievementProgress.attributes.numberToAccumulate.toInt()
    /**
     * Truncates toward zero: with 5 to accumulate and progress 0.99, 4.95 becomes 4.
     */
    val currentNumber: Int = (numberToAccumulate * progress).toInt()

    /**
     * Any progress at or above 1.0 counts as achieved, so values past 1.0 still count.
     */
    val isAchieved: Boolean = progress >= 1.0
    val startedOn: String? = achievementProgress.bestAttempt?.achievementAttemptStartDateTime
    val achievedOn: String? = achievementProgress.bestAttempt?.achievementAttemptEndDateTime
    /**
     * A goal of 1 is not accumulative, while a goal of 2 or more is.
     */
    val isAccumulative: Boolean = numberToAccumulate > 1
    /**
     * A null start or end date leaves that side of the window open in canAchieveOn.
     */
    val startDate: LocalDate? = LocalDate.c.fromRockDate(achievementType.attributes.startDateTime.value)
    val endDate: LocalDate? = LocalDate.c.fromRockDate(achievementType.attributes.endDateTime.value)

    /**
     * Both bounds are inclusive, so a date equal to startDate or endDate passes. An inactive type
     * fails whatever the date.
     */
    internal fun canAchieveOn(date: LocalDate): Boolean {
        return when {
            !isActive -> false
            startDate != null && date < startDate -> false
            endDate != null && date > endDate -> false
            else -> true
        }
    }

    /**
     * Unlike the properties above, this is worked out again on every call, so its answer can
     * change when the date changes.
     */
    fun isAchievable(): Boolean {
        val nowCentralTime = LocalDate.c.todayCentralTime()
        return canAchieveOn(nowCentralTime)
    }
}
