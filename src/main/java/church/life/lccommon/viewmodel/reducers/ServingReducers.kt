/*
 * Reducer extensions on StateManager that fetch serving data from the repositories and write it
 * into state.serving. Each loader first sets its loading flags and clears the error details. It
 * then runs its fetches as async blocks inside a coroutineScope, and on failure falls back to the
 * value already held. Results and error info are written in one state copy after every await
 * returns. Scheduling, connections, teams and properties are requested only for a logged-in
 * account, and the onboarding dismissal is stored in SettingsUtil as well as in state.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.model.network.RefreshPolicy
import church.life.lccommon.model.network.willForceRefresh
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.viewmodel.StateManager
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun StateManager.loadServingData(
    refreshServingTimelines: RefreshPolicy = RefreshPolicy.ReturnCache,
    refreshBackgroundCheck: RefreshPolicy = RefreshPolicy.ReturnCache,
    refreshScheduling: RefreshPolicy = RefreshPolicy.ReturnCache,
    refreshConnections: RefreshPolicy = RefreshPolicy.ReturnCache,
) = coroutineScope {
    // The flags are reset before any request, so during the fetch the UI sees loading with no
    // stale error.
    state = state.copy(
        serving = state.serving.copy(
            hasServingDataError = false,
            isLoadingServingTimelines = true,
            isLoadingCards = true,
            servingErrorDetails = null,
        )
    )

    // These are shared by all three async blocks: any failure sets the flag, and the message kept
    // comes from whichever failing block assigned last.
    var hasServingDataError = false
    var servingApiErrorMessage: String? = null

    val servingTimelinesResult = async {
        try {
            rockRepository.getServingTimelines(refreshServingTimelines.willForceRefresh)
        } catch (e: Throwable) {
            hasServingDataError = true
            servingApiErrorMessage = e.message
            // On failure the timelines already in state are kept rather than cleared.
            state.serving.servingTimelines
        }
    }
    print(refreshBackgroundCheck)
    // scheduling and connections are only requested when logged in
    val schedulingResponseResult = async {
        // When logged out this returns null, which replaces any scheduling response held before
        // once the final copy is written.
        if (!state.account.isLoggedIn) {
            null
        } else {
            try {
                rockRepository.getScheduling(refreshScheduling.willForceRefresh)
            } catch (e: Throwable) {
                hasServingDataError = true
                servingApiErrorMessage = e.message
                state.serving.schedulingResponse
            }
        }
    }
    val connectionsResponseResult = async {
        if (!state.account.isLoggedIn) {
            null
        } else {
            try {
                rockRepository.getConnections(refreshConnections.willForceRefresh)
            } catch (e: Throwable) {
                hasServingDataError = true
                servingApiErrorMessage = e.message
                state.serving.connectionsResponse
            }
        }
    }

    // Each block catches its own Throwable, so a failure in one fetch still lets the other two
    // return their results before state is written once.
    val servingTimelines = servingTimelinesResult.await()
    val schedulingResponse = schedulingResponseResult.await()
    val connectionsResponse = connectionsResponseResult.await()

    // For example, if only connections fails, timelines and scheduling take the new values,
    // connections keeps the old value, and hasServingDataError is true.
    state = state.copy(
        serving = state.serving.copy(
            isLoadingServingTimelines = false,
            isLoadingCards = false,
            hasServingDataError = hasServingDataError,
            servingTimelines = servingTimelines,
            schedulingResponse = schedulingResponse,
            connectionsResponse = connectionsResponse,
            servingErrorDetails = servingApiErrorMessage,
        ),
    )
}

suspend fun StateManager.loadServingTeams(
    refreshServingTeams: RefreshPolicy = RefreshPolicy.ReturnCache,
) = coroutineScope {
    state = state.copy(
        serving = state.serving.copy(
            hasServingTeamsDataError = false,
            isLoadingServingTeams = true,
            servingErrorDetails = null,
        )
    )
    var hasServingTeamsError = false
    var servingApiErrorMessage: String? = null

    val servingTeamsPromise = async {
        // teams are only requested when logged in
        if (!state.account.isLoggedIn) listOf()
        else try {
            rockRepository.getServingTeams(refreshServingTeams.willForceRefresh)
        } catch (e: Throwable) {
            hasServingTeamsError = true
            servingApiErrorMessage = e.message
            state.serving.servingTeams
        }
    }

    val servingTeams = servingTeamsPromise.await()

    // servingErrorDetails is the same field loadServingData writes, so this replaces any message
    // it left, with null when teams load without error.
    state = state.copy(
        serving = state.serving.copy(
            isLoadingServingTeams = false,
            hasServingTeamsDataError = hasServingTeamsError,
            servingTeams = servingTeams,
            servingErrorDetails = servingApiErrorMessage,
        ),
    )
}

fun StateManager.setHasDismissedServingOnboarding(hasDismissed: Boolean) {
    // The value is written to SettingsUtil as well as to state, so both hold the same setting.
    SettingsUtil.hasDismissedServingOnboarding = hasDismissed
    state = state.copy(
        serving = state.serving.copy(
            hasDismissedServingOnboarding = hasDismissed
        )
    )
}

suspend fun StateManager.updateServingProperties(refresh: Boolean) {
    // Unlike the loaders there is no try/catch, so an exception from getServingProperties reaches
    // the caller and state is left unchanged. When logged out, servingProperties is set to null.
    val servingProperties =  if (!state.account.isLoggedIn) null
    else profileRepository.getServingProperties(refresh)
    state = state.copy(
        serving = state.serving.copy(
            servingProperties = servingProperties
        )
    )
}
