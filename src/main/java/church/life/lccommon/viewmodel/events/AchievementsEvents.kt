/*
 * Forwards achievement screen events to stateManager: appearing loads with forceRefresh false, an
 * explicit refresh forces it, and a chosen test case is applied directly.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.appstate.AchievementsState
import church.life.lccommon.viewmodel.reducers.applyAchievementTestCase
import church.life.lccommon.viewmodel.reducers.loadAchievements

internal suspend fun CommonViewModel.onAchievementsAppear() {
    stateManager.loadAchievements(forceRefresh = false)
}

internal suspend fun CommonViewModel.onAchievementsRefresh() {
    stateManager.loadAchievements(forceRefresh = true)
}

internal fun CommonViewModel.onSelectAchievementTestCase(value: AchievementsState.AchievementTestCase) {
    stateManager.applyAchievementTestCase(value)
}
