/*
 * Digital-invite events. Appearing loads interaction statistics without forcing a refresh. Sharing
 * a location posts the interaction and then reloads achievements.
 */
package church.life.lc_common.viewmodel.events

import church.life.lc_common.network.lc.model.LcLocation
import church.life.lc_common.viewmodel.CommonViewModel
import church.life.lc_common.viewmodel.reducers.loadAchievements
import church.life.lc_common.viewmodel.reducers.loadInteractionStatistics
import church.life.lc_common.viewmodel.reducers.sendShareLocationInteraction

suspend fun CommonViewModel.onDigitalInvitesAppear() {
    stateManager.loadInteractionStatistics(
        forceRefresh = false
    )
}

suspend fun CommonViewModel.postShareLocationInteraction(location: LcLocation?) {
    stateManager.sendShareLocationInteraction(location)
    // Forced to true because the share just sent may change achievements.
    stateManager.loadAchievements(true)
}
