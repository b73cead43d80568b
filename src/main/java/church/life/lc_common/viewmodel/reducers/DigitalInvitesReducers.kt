/*
 * Reducers for the digital-invites statistics held in StateManager state, run only for a logged-in
 * account. Loading copies repository statistics into state. Sharing a location first bumps the
 * shown counts locally, then posts the interaction and replaces those counts with a forced server
 * reload.
 */
package church.life.lc_common.viewmodel.reducers

import church.life.lc_common.network.lc.model.LcLocation
import church.life.lc_common.network.rock.model.RockInteractionStatistics
import church.life.lc_common.viewmodel.StateManager

/**
 * When the account is logged out, this returns without touching state. forceRefresh is passed to
 * the repository as is.
 */
suspend fun StateManager.loadInteractionStatistics(forceRefresh: Boolean) {
    if (! state.account.isLoggedIn) return

    val interactionStatistics = digitalInvitesRepository.getInteractionStatistics(forceRefresh)

    state = state.copy(
        digitalInvites = state.digitalInvites.copy(
            interactionStatistics = interactionStatistics
        )
    )
}

/**
 * The count shown jumps at once; for example, all-time 4 becomes 5 before the server replies. The
 * later forced reload overwrites this optimistic value with whatever the server reports.
 */
suspend fun StateManager.sendShareLocationInteraction(location: LcLocation?) {
    if (! state.account.isLoggedIn) return

    // update the interaction count in the UI right away
    (state.digitalInvites.interactionStatistics ?: RockInteractionStatistics.empty).let { lastStatistics ->
        state = state.copy(
            digitalInvites = state.digitalInvites.copy(
                interactionStatistics = lastStatistics.copy(
                    interactionsAllTime = lastStatistics.interactionsAllTime + 1,
                    interactionsThatDay = lastStatistics.interactionsThatDay + 1
                )
            )
        )
    }

    // tell the server about the interaction
    digitalInvitesRepository.post(
        "Share Location",
        location?.slug?.toUpperCase()
    )

    // reload the server stats
    val interactionStatistics = digitalInvitesRepository.getInteractionStatistics(true)
    // The whole statistics object is replaced here, so the optimistic +1 from above does not stack
    // on top of the server figures.
    state = state.copy(
        digitalInvites = state.digitalInvites.copy(
            interactionStatistics = interactionStatistics
        )
    )
}
