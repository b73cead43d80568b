package church.life.app.milestones

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.events.onMilestonesAppear

/**
 * Notifies the common view model when [MilestonesView] appears.
 */
suspend fun milestonesAppearEffect() {
    // The model is read from AppViewModel on each call; the caller passes nothing in.
    val commonViewModel: CommonViewModel = AppViewModel.model
    onMilestonesAppear(model = commonViewModel)
}
