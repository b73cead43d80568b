/*
 * Loads achievement types and achievement progress for a logged-in account. Both are fetched
 * concurrently, and they are written together into the achievements part of state only after both
 * have arrived.
 */
package church.life.lc_common.viewmodel.reducers

import church.life.lc_common.viewmodel.StateManager
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun StateManager.loadAchievements(forceRefresh: Boolean) {
    coroutineScope {
        // Logged-out users skip both fetches, so the existing achievement state stays unchanged.
        if (!state.account.isLoggedIn) {
            return@coroutineScope
        }
        // Both requests start before either is awaited, so they run in parallel. A failure in one
        // cancels the scope and rethrows, and state is then left untouched.
        val achievementTypesDeferred = async { achievementsRepository.getAchievementTypes(forceRefresh) }
        val achievementProgressesDeferred = async { achievementsRepository.getAchievementProgresses(forceRefresh) }

        val achievementTypes = achievementTypesDeferred.await()
        val achievementProgresses = achievementProgressesDeferred.await()

        state = state.copy(
            achievements = state.achievements.copy(
                achievementTypes = achievementTypes,
                achievementProgresses = achievementProgresses
            )
        )
    }
}
