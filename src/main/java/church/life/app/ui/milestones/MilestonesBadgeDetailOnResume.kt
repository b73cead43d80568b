/*
 * Forwards to the shared AppViewModel.model's onAchievementsAppear event and does nothing else.
 */
package church.life.app.ui.milestones

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onAchievementsAppear

/**
 * Suspends, so it must be called from a coroutine.
 */
internal suspend fun onMilestonesBadgeDetailResume() {
  AppViewModel.model.onAchievementsAppear()
}
