/*
 * Handles sign-up screen events by calling state-manager reducers and then reporting analytics
 * through TrackingUtil. When the screen appears, opportunities are loaded and the start is
 * tracked. Choosing a location or team stores it and tracks the change, and submitting runs the
 * submission and tracks the finish and the form. Leaving the screen resets sign-up, and a deep
 * link sets up sign-up parameters from the URL's query. Each tracking call reads
 * stateManager.state after its reducer returns, so the flags it reports match the updated state.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.signup.SignUpParameters
import church.life.lccommon.network.profile.model.ProfileOpportunity
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackFormSubmitted
import church.life.lccommon.utils.trackSignUpError
import church.life.lccommon.utils.trackSignUpFinished
import church.life.lccommon.utils.trackSignUpStarted
import church.life.lccommon.utils.trackSignUpValueUpdated
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.appstate.signUpHasBirthDate
import church.life.lccommon.viewmodel.appstate.signUpHasEmail
import church.life.lccommon.viewmodel.appstate.signUpHasLocation
import church.life.lccommon.viewmodel.appstate.signUpHasName
import church.life.lccommon.viewmodel.appstate.signUpHasPhone
import church.life.lccommon.viewmodel.appstate.signUpHasTeam
import church.life.lccommon.viewmodel.appstate.signUpLocation
import church.life.lccommon.viewmodel.appstate.signUpOpportunity
import church.life.lccommon.viewmodel.reducers.loadOpportunities
import church.life.lccommon.viewmodel.reducers.resetSignUp
import church.life.lccommon.viewmodel.reducers.setSignUpLocation
import church.life.lccommon.viewmodel.reducers.setSignUpOpportunity
import church.life.lccommon.viewmodel.reducers.setSignUpParameters
import church.life.lccommon.viewmodel.reducers.submitSignUp

import io.ktor.http.Url

/**
 * The finish and form-submitted events are tracked only if submitSignUp returns normally.
 */
suspend fun CommonViewModel.onSubmitSignUp(screenName: String?) {
    try {
        stateManager.submitSignUp()

        // State is read after submission completes, so the reported flags, opportunity and
        // location are the post-submit values.
        val state = stateManager.state
        TrackingUtil.trackSignUpFinished(
            screenName,
            state.signUpHasName,
            state.signUpHasPhone,
            state.signUpHasEmail,
            state.signUpHasBirthDate,
            state.signUpHasTeam,
            state.signUpHasLocation,
            state.signUpOpportunity,
            state.signUpLocation
        )

        TrackingUtil.trackFormSubmitted(
            state.account.user,
            state.signUpOpportunity,
            state.signUpLocation
        )
    } catch (e: Throwable) {
        // Any Throwable, cancellation included, is reported with its message, which may be null.
        // It is then rethrown so the caller still sees the failure.
        TrackingUtil.trackSignUpError(e.message)
        throw e
    }
}

fun CommonViewModel.onSelectLocation(location: SharedLocation) {
    stateManager.setSignUpLocation(location)
    // Location changes are tracked under the fixed key "location" with the location's name.
    TrackingUtil.trackSignUpValueUpdated("location", location.name)
}

fun CommonViewModel.onSelectOpportunity(opportunity: ProfileOpportunity) {
    stateManager.setSignUpOpportunity(opportunity)
    // Opportunity changes are tracked under the key "team", which matches the signUpHasTeam flag.
    TrackingUtil.trackSignUpValueUpdated("team", opportunity.name)
}

suspend fun CommonViewModel.onSignUpAppear(screenName: String?) {
    stateManager.loadOpportunities(false)
    val state = stateManager.state
    // Runs only after loadOpportunities has returned, so the has-flags are read from the state as
    // it stands after loading.
    TrackingUtil.trackSignUpStarted(
        screenName,
        state.signUpHasName,
        state.signUpHasPhone,
        state.signUpHasEmail,
        state.signUpHasBirthDate,
        state.signUpHasTeam,
        state.signUpHasLocation
    )
}

fun CommonViewModel.onSignUpDisappear() {
    stateManager.resetSignUp()
}

fun CommonViewModel.handleSignUpDeepLink(urlString: String) {
    val url = Url(urlString)
    // Only the URL's query parameters are used. The path and host are ignored.
    val parameters = SignUpParameters.fromParameters(url.parameters)
    stateManager.setSignUpParameters(parameters)
}
