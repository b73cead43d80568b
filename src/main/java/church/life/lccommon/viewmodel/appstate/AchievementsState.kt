package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.network.rock.model.RockAchievement
import church.life.lccommon.network.rock.model.RockAchievementProgress
import church.life.lccommon.network.rock.model.RockAchievementType
import church.life.lccommon.network.rock.model.RockCategory
import church.life.lccommon.persistence.ObjectStore
import kotlinx.datetime.LocalDate

/**
 * The achievement types and the user's progress on them, as last stored by the Rock repository.
 */
data class AchievementsState(
    val achievementTypes: List<RockAchievementType> = ObjectStore.fetchList<RockAchievementType>(),
    val achievementProgresses: List<RockAchievementProgress> = ObjectStore.fetchList<RockAchievementProgress>()
) {
    /**
     * One achievement per type, with the first progress of that type (none when signed out),
     * ordered by the number to accumulate.
     */
    val achievements: List<RockAchievement> = achievementTypes
        .map { type -> RockAchievement(type, achievementProgresses.firstOrNull { it.achievementTypeId == type.id }) }
        .sortedBy { it.numberToAccumulate }

    /**
     * The distinct categories of the types, in category order.
     */
    internal val categories: List<RockCategory> = achievementTypes
        .map { it.category }
        .distinct()
        .sortedBy { it.order }

    val challengeAchievements: List<RockAchievement>
        get() = achievements.filter { it.category.isInviteChallenge }

    /**
     * The serving badge the serving screen shows: serve-1 until it is achieved, then serve-5.
     */
    val currentServingAchievement: RockAchievement?
        get() = achievements.firstOrNull { it.guid == "9ac012a3-dd3c-41e5-8dd2-b2db397ca927" }?.takeUnless { it.isAchieved } // serve-1
            ?: achievements.firstOrNull { it.guid == "4e87ae9a-bf1b-4434-a98b-3ad8a5df7bbe" } // serve-5

    /**
     * Progress values (1.0 = achieved) and achieved dates that replace the serve-1 and serve-5
     * progress for testing.
     */
    data class AchievementTestCase(
        val serve1Progress: Double,
        val serve1AchievedDate: LocalDate? = null,
        val serve5Progress: Double,
        val serve5AchievedDate: LocalDate? = null,
    )
}
