/*
 * Holds achievement types and the user's progress, both loaded from storage by default. Joined
 * achievements and sorted categories are recomputed from these two lists on every read.
 */
package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.network.rock.model.RockAchievement
import church.life.lc_common.network.rock.model.RockAchievementProgress
import church.life.lc_common.network.rock.model.RockAchievementType
import church.life.lc_common.network.rock.model.RockCategory
import church.life.lc_common.persistence.SerializedStore

data class AchievementsState(
    val achievementTypes: List<RockAchievementType> = SerializedStore.list<RockAchievementType>(),
    val achievementProgresses: List<RockAchievementProgress> = SerializedStore.list<RockAchievementProgress>()
) {
    val achievements: List<RockAchievement>
        get() {
            // Types with no matching progress are dropped, and when several progresses share a
            // type id only the first is used.
            return achievementTypes.mapNotNull { achievementType ->
                val achievementProgress = achievementProgresses.firstOrNull { it.achievementTypeId == achievementType.id }
                achievementProgress?.let { RockAchievement(achievementType, it) }
            }
        }
    internal val categories: List<RockCategory>
        get() {
            // distinct relies on the category's equals, so repeated categories collapse into one
            // before sorting by sortOrder.
            return achievementTypes
                .map { it.category }
                .distinct()
                .sortedBy { it.sortOrder }
        }
}
