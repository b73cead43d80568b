/*
 * Contains reducers for achievement state. loadAchievements fetches achievement types and progress
 * from rockRepository at the same time, keeping progress only for logged-in users.
 * applyAchievementTestCase replaces the progress entries of two specific achievement types with
 * synthetic values.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.network.rock.model.RockAchievementAttempt
import church.life.lccommon.network.rock.model.RockAchievementProgress
import church.life.lccommon.viewmodel.StateManager
import church.life.lccommon.viewmodel.appstate.AchievementsState

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Returns without changing state if either GUID is missing from the loaded types, so achievement
 * types must already be loaded.
 */
fun StateManager.applyAchievementTestCase(value: AchievementsState.AchievementTestCase) {
    val serve1Type = state.achievements.achievementTypes.find { 
        it.guid == "9ac012a3-dd3c-41e5-8dd2-b2db397ca927" // serve-1 achievement type guid
    } ?: return
    val serve5Type = state.achievements.achievementTypes.find { 
        it.guid == "4e87ae9a-bf1b-4434-a98b-3ad8a5df7bbe" // serve-5 achievement type guid
    } ?: return

    val progress1 = RockAchievementProgress(
        serve1Type.id,
        RockAchievementAttempt(
            serve1Type.id,
            value.serve1Progress,
            value.serve1Progress >= 1.0,
            value.serve1AchievedDate?.toString(),
            value.serve1AchievedDate?.toString()
        ),
        RockAchievementProgress.RockAchievementProgressAttributes(
            "1"
        )
    )

    val progress5 = RockAchievementProgress(
        serve5Type.id,
        RockAchievementAttempt(
            serve5Type.id,
            value.serve5Progress,
            value.serve5Progress >= 1.0,
            value.serve5AchievedDate?.toString(),
            value.serve5AchievedDate?.toString()
        ),
        RockAchievementProgress.RockAchievementProgressAttributes(
            "5"
        )
    )

    state = state.copy(
        achievements = state.achievements.copy(
            achievementProgresses = state.achievements.achievementProgresses
                .filter { it.achievementTypeId != serve1Type.id && it.achievementTypeId != serve5Type.id } + progress1 + progress5
        )
    )
}

suspend fun StateManager.loadAchievements(forceRefresh: Boolean) {
    coroutineScope {
        // Both requests start at once, and forceRefresh is passed to each.
        val achievementTypesResult = async { rockRepository.getAchievementTypes(forceRefresh) }
        val achievementProgressesResult = async { rockRepository.getAchievementProgresses(forceRefresh) }
        val types = achievementTypesResult.await()
        // The login check runs after the types arrive. When logged out, the progress request still
        // runs and coroutineScope waits for it before returning, but its result is discarded.
        val progresses = if (state.account.isLoggedIn) {
            achievementProgressesResult.await()
        } else {
            emptyList()
        }
        state = state.copy(
            achievements = state.achievements.copy(types, progresses)
        )
    }
}
