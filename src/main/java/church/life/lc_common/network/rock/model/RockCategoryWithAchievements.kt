/*
 * Pairs an AchievementCategory with a list of RockAchievement values, and carries no serialization
 * annotations.
 */
package church.life.lc_common.network.rock.model

import x.a.a.a_2 as AchievementCategory

data class RockCategoryWithAchievements(
    val category: AchievementCategory,
    val achievements: List<RockAchievement>,
)
