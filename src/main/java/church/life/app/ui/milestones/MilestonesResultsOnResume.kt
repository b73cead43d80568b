/*
 * Suspending hook that reports to the shared app model that achievements appeared.
 */
package church.life.app.ui.milestones

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onAchievementsAppear

internal suspend fun onResumeAchievements() {
    AppViewModel.model.onAchievementsAppear()
}
