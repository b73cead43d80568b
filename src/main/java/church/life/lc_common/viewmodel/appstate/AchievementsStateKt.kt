/*
 * Groups achievements for display. An in-progress group comes first, holding placeholders when
 * logged out, and is followed by one group per category; empty groups are removed.
 */
@file:JvmName("AchievementsStateKt")

package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.network.rock.model.RockAchievement
import church.life.lc_common.network.rock.model.RockCategory
import church.life.lc_common.network.rock.model.RockCategoryWithAchievements

val AppState.achievementsInProgress: List<RockAchievement>
    get() = when (this.account.isLoggedIn) {
        true -> this.achievements.achievements
            .filter { it.isAchievable && !it.isAchieved }
            .sortedByDescending { it.progress }
            .sortedBy { it.category.sortOrder }
        else -> RockAchievement.placeholders
    }

val AppState.categoriesWithAchievements: List<RockCategoryWithAchievements>
    get() {
        val categoryWithInProgress = RockCategoryWithAchievements(RockCategory.inProgress, this.achievementsInProgress)
        // Within each category, the stable second sort puts the latest achievedOn first, and
        // larger numberToAccumulate breaks ties.
        return listOf(categoryWithInProgress).plus(
            this.achievements.categories.map { category ->
                RockCategoryWithAchievements(
                    category, this.achievements.achievements
                        .filter { it.category.id == category.id }
                        .filter { it.isAchievable || it.isAchieved }
                        .sortedByDescending { it.numberToAccumulate }
                        .sortedByDescending { it.achievedOn }
                )
            }
        ).filter { it.achievements.isNotEmpty() }
    }
