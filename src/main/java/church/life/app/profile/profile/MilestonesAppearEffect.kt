/*
 * Forwards the milestones-appear event to onMilestonesAppear with the shared AppViewModel model.
 */
package church.life.app.profile.profile

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onMilestonesAppear

suspend fun milestonesAppearEffect() {
    onMilestonesAppear(
        model =AppViewModel.model
    )
}
