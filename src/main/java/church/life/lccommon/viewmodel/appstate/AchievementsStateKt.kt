/*
 * Derives achievement lists for display from AppState. An in-progress list is filtered by login
 * state and the invite-challenge setting. It heads per-category lists, and any empty groups are
 * dropped. today gives the current local date.
 */
@file:JvmName("AchievementsStateKt")

package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.network.rock.model.RockAchievement
import church.life.lccommon.network.rock.model.RockCategory
import church.life.lccommon.network.rock.model.RockCategoryWithAchievements
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Invite-challenge items are dropped while that feature is off. Logged-out users get every
 * remaining item in source order.
 */
val AppState.achievementsInProgress: List<RockAchievement>
    get() = achievements.achievements.asSequence()
        .filter { getInviteChallengesEnabled() || !it.category.isInviteChallenge }
        .let { achievements ->
            if (account.isLoggedIn)
                // sortedBy is stable, so items are ordered by category order and then by
                // descending progress within a category. For example, progress 0.8 comes before
                // 0.2 in the same category.
                achievements
                    .filter { it.isAchievable && !it.isAchieved }
                    .sortedByDescending { it.progress }
                    .sortedBy { it.category.order }
                    .toList()
            else
                achievements.toList()
        }

val AppState.categoriesWithAchievements: List<RockCategoryWithAchievements>
    get() {
        val badgesInProgressCategory = RockCategoryWithAchievements(
            category = RockCategory.badgesInProgress,
            achievements = achievementsInProgress
        )

        // An earned invite challenge keeps the invite categories listed even when the feature is
        // off.
        val inviteChallengeAchieved =
            achievements.achievements.any { it.category.isInviteChallenge && it.isAchieved }
        val categories =
            if (!getInviteChallengesEnabled() && !inviteChallengeAchieved)
                achievements.categories
                    .filter { !it.isInviteChallenge }
            else
                achievements.categories

        // The stable sorts order items by achievedOn descending, then by numberToAccumulate
        // descending on ties.
        val categoriesWithAchievements = listOf(badgesInProgressCategory) +
                categories.map { c ->
                    val achievements = achievements.achievements.asSequence()
                        .filter { it.category.id == c.id }
                        .filter { it.isAchievable || it.isAchieved }
                        .filter { getInviteChallengesEnabled() || !it.category.isInviteChallenge || it.isAchieved }
                        .sortedByDescending { it.numberToAccumulate }
                        .sortedByDescending { it.achievedOn }
                        .toList()

                    RockCategoryWithAchievements(
                        category = c,
                        achievements = achievements
                    )
                }

        // This also removes the in-progress category when nothing is in progress.
        return categoriesWithAchievements
            .filter { it.achievements.isNotEmpty() }
    }

/**
 * Uses the device's current default time zone.
 */
internal val today: LocalDate
    get() = Clock.System.now()
        .toLocalDateTime(TimeZone.currentSystemDefault())
        .date
