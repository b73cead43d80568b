/*
 * Loads data for the invite screen: locations first, then challenge-invite statistics only when
 * invite challenges are enabled in state.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.invite.InteractionComponentType
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.appstate.getInviteChallengesEnabled
import church.life.lccommon.viewmodel.reducers.loadInteractionStatistics
import church.life.lccommon.viewmodel.reducers.loadLocations

suspend fun CommonViewModel.onInviteAppear() {
    stateManager.loadLocations(forceRefresh = false)
    // Locations are loaded even when challenges are disabled, because the early return comes after
    // that load.
    if (!stateManager.state.getInviteChallengesEnabled()) return
    stateManager.loadInteractionStatistics(
        InteractionComponentType.CHALLENGE_INVITE,
        refresh = false,
    )
}
