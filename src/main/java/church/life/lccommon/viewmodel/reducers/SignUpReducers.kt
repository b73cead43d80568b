/*
 * Sign-up reducers on StateManager: each replaces state with a copy in which only the signUp part
 * changes. The two suspend functions set a busy flag, await profileRepository, then write its
 * answer and clear the flag in one copy. The setters and resets change single selection fields,
 * which submitSignUp later reads through signUpLocation and signUpOpportunity.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.signup.SignUpParameters
import church.life.lccommon.network.profile.model.ProfileOpportunity
import church.life.lccommon.viewmodel.StateManager
import church.life.lccommon.viewmodel.appstate.signUpLocation
import church.life.lccommon.viewmodel.appstate.signUpOpportunity

suspend fun StateManager.loadOpportunities(forceRefresh: Boolean) {
    state = state.copy(
        signUp = state.signUp.copy(isLoadingOpportunities = true)
    )
    val response = profileRepository.getOpportunities(forceRefresh = forceRefresh)
    state = state.copy(
        signUp = state.signUp.copy(opportunities = response, isLoadingOpportunities = false)
    )
}

/**
 * Clears both selections and the last result together, but keeps the loaded opportunities and the
 * parameters.
 */
fun StateManager.resetSignUp() {
    val signUp = state.signUp
    state = state.copy(
        signUp = signUp.copy(selectedLocation = null, selectedOpportunity = null, result = null)
    )
}

fun StateManager.resetSignUpLocation() {
    val signUp = state.signUp
    state = state.copy(
        signUp = signUp.copy(selectedLocation = null)
    )
}

fun StateManager.resetSignUpOpportunity() {
    val signUp = state.signUp
    state = state.copy(
        signUp = signUp.copy(selectedOpportunity = null)
    )
}

fun StateManager.setSignUpLocation(location: SharedLocation) {
    val signUp = state.signUp
    state = state.copy(
        signUp = signUp.copy(selectedLocation = location)
    )
}

suspend fun StateManager.submitSignUp() {
    val location = state.signUpLocation
    // With no opportunity selected nothing happens: no flag is set and no request is sent.
    state.signUpOpportunity?.let { opportunity ->

        // Update state to indicate submitting
        state = state.copy(
            signUp = state.signUp.copy(isSubmitting = true)
        )

        // Submit to server
        val result = profileRepository.postOpportunityEntry(location, opportunity)

        // Handle result
        state = state.copy(
            signUp = state.signUp.copy(
                isSubmitting = false,
                result = result.getOrNull()
            )
        )
        // The result is written first, so a failure leaves isSubmitting false and result null
        // before the error is thrown to the caller.
        result.errorOrNull()?.let { throw it }
    }
}

fun StateManager.setSignUpOpportunity(opportunity: ProfileOpportunity) {
    val signUp = state.signUp
    state = state.copy(
        signUp = signUp.copy(selectedOpportunity = opportunity)
    )
}

fun StateManager.setSignUpParameters(parameters: SignUpParameters?) {
    val signUp = state.signUp
    state = state.copy(
        signUp = signUp.copy(parameters = parameters)
    )
}
