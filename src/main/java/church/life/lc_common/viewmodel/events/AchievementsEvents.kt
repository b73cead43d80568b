/*
 * Two screen events that load achievements and differ only in forceRefresh. Appearing passes false
 * and an explicit refresh passes true.
 */
package church.life.lc_common.viewmodel.events

import church.life.lc_common.viewmodel.CommonViewModel
import church.life.lc_common.viewmodel.reducers.loadAchievements

suspend fun CommonViewModel.onAchievementsAppear() {
    stateManager.loadAchievements(
        forceRefresh = false
    )
}

suspend fun CommonViewModel.onAchievementsRefresh() {
    stateManager.loadAchievements(
        forceRefresh = true
    )
}
