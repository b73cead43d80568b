/*
 * Reducers keep the invite interaction statistics of signed-in users in state, one slot per
 * component. Loading fetches one component's statistics and stores them. Sharing a location first
 * bumps the cached counts, then posts a "Share Location" interaction, then refetches with
 * forceRefresh so the server's counts replace the local guess. Every write goes through
 * updateInteractionStatistics, which picks the digital or challenge slot and applies the change
 * with MutableStateFlow.update as an atomic read-modify-write.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.model.invite.InteractionComponentType
import church.life.lccommon.network.rock.model.RockInteractionStatistics
import church.life.lccommon.viewmodel.StateManager
import kotlinx.coroutines.flow.update

suspend fun StateManager.loadInteractionStatistics(
    component: InteractionComponentType,
    refresh: Boolean
) {
    // Signed-out users trigger no fetch, and any statistics already in state are left as they are.
    if (!state.account.isLoggedIn) {
        return
    }

    val interactionStatistics = interactionStatisticsRepository.getInteractionStatistics(
        type = component,
        forceRefresh = refresh
    )

    updateInteractionStatistics(
        component = component,
        interactionStatistics = interactionStatistics
    )
}

suspend fun StateManager.sendShareLocationInteraction(
    component: InteractionComponentType,
    contentId: String?
) {
    if (!state.account.isLoggedIn) {
        return
    }

    // This when is an expression without an else branch, so its two branches cover every component
    // type. A null slot falls back to RockInteractionStatistics.empty.
    val interactionStatistics = when (component) {
        InteractionComponentType.DIGITAL_INVITE -> state.interactionStatistics.digitalInvites
        InteractionComponentType.CHALLENGE_INVITE -> state.interactionStatistics.challengeInvites
    } ?: RockInteractionStatistics.empty

    // Optimistic local increment before the server round trip
    updateInteractionStatistics(
        component = component,
        interactionStatistics = interactionStatistics.copy(
            interactionsAllTime = interactionStatistics.interactionsAllTime + 1,
            interactionsThatDay = interactionStatistics.interactionsThatDay + 1
        )
    )

    // Until this post and the refetch below finish, the screen shows the bumped counts; for
    // example, 5 all-time and 2 that day become 6 and 3. A null contentId is posted as null.
    interactionStatisticsRepository.post(
        interactionComponentType = component,
        interactionKey = "Share Location",
        interactionValue = contentId?.uppercase()
    )

    val newInteractionStatistics = interactionStatisticsRepository.getInteractionStatistics(
        type = component,
        forceRefresh = true
    )

    updateInteractionStatistics(
        component = component,
        interactionStatistics = newInteractionStatistics
    )
}

/**
 * A null value is stored as it is, which clears that component's slot.
 */
private fun StateManager.updateInteractionStatistics(
    component: InteractionComponentType,
    interactionStatistics: RockInteractionStatistics?
) {
    when (component) {
        InteractionComponentType.DIGITAL_INVITE -> mutableStateFlow.update { state ->
            state.copy(
                interactionStatistics = state.interactionStatistics.copy(
                    digitalInvites = interactionStatistics
                )
            )
        }

        InteractionComponentType.CHALLENGE_INVITE -> mutableStateFlow.update { state ->
            state.copy(
                interactionStatistics = state.interactionStatistics.copy(
                    challengeInvites = interactionStatistics
                )
            )
        }
    }
}
