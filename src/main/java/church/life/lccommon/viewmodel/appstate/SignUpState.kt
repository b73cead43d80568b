/*
 * Holds the serializable sign-up screen state and derives from AppState whether the profile is
 * complete, which location and team apply, and which button to show. The location is resolved
 * first: an explicit selection, then the location slug from the parameters, then myLocation.
 * Opportunities are filtered to that location's guid, and the team is resolved only within that
 * filtered list, so changing location can drop the current team. The button check runs in a fixed
 * order, so the first unmet requirement decides the button.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.signup.SignUpParameters
import church.life.lccommon.network.profile.model.ProfileOpportunity
import church.life.lccommon.network.profile.responses.ProfilePostOpportunityResponse
import church.life.lccommon.persistence.ObjectStore
import kotlinx.serialization.Serializable
import church.life.lccommon.model.signup.SignUpButtonType

@Serializable
data class SignUpState(
    val isLoadingOpportunities: Boolean = false,
    val parameters: SignUpParameters? = null,
    internal val selectedOpportunity: ProfileOpportunity? = null,
    internal val selectedLocation: SharedLocation? = null,
    // Defaults to the opportunities cached in the object store
    internal val opportunities: List<ProfileOpportunity> = ObjectStore.fetchList(),
    val isSubmitting: Boolean = false,
    val result: ProfilePostOpportunityResponse? = null
)

val AppState.canSubmitSignUp: Boolean
    get() = signUpHasName &&
        signUpHasEmail &&
        signUpHasBirthDate &&
        signUpHasPhone &&
        signUpHasTeam &&
        signUpHasLocation

/**
 * Matches canSubmitSignUp except that no team is required yet.
 */
val AppState.signUpCanProceedToTeamSelection: Boolean
    get() = signUpHasName &&
        signUpHasEmail &&
        signUpHasBirthDate &&
        signUpHasPhone &&
        signUpHasLocation

val AppState.signUpCurrentButtonType: SignUpButtonType?
    get() {
        // Order matters: a user with full info and a location but no team gets SELECT_TEAM, even
        // while isSubmitting is true.
        return when {
            !signUpHasRequiredUserInfo -> SignUpButtonType.ADD_MISSING_INFO
            !signUpHasLocation -> SignUpButtonType.SELECT_LOCATION
            !signUpHasTeam -> SignUpButtonType.SELECT_TEAM
            signUp.isSubmitting -> SignUpButtonType.SUBMITTING
            // A null isUserOver18 is treated as under 18.
            canSubmitSignUp -> if (isUserOver18 == true) SignUpButtonType.SUBMIT_FOR_USER_OVER_18 else SignUpButtonType.SUBMIT_FOR_USER_UNDER_18
            else -> null
        }
    }

val AppState.signUpHasBirthDate: Boolean
    get() = account.user?.hasBirthDate == true

val AppState.signUpHasEmail: Boolean
    get() = account.user?.hasEmail == true

val AppState.signUpHasLocation: Boolean
    get() = signUpLocation != null

val AppState.signUpHasName: Boolean
    get() = account.user?.hasFullName == true

val AppState.signUpHasPhone: Boolean
    get() = account.user?.hasPhoneNumber == true

/**
 * Checks if the user has their phone number, name, birth date, and email
 * @return true if they have those properties, false otherwise
 */
val AppState.signUpHasRequiredUserInfo: Boolean
    get() = signUpHasPhone && signUpHasBirthDate && signUpHasName && signUpHasEmail

val AppState.signUpHasTeam: Boolean
    get() = signUpOpportunity != null

val AppState.signUpLocation: SharedLocation?
    get() {
        // The selection is looked up again by id in the current location list, so a selection
        // missing from that list falls through to the parameters.
        val selectedLocation = signUp.selectedLocation?.let {
            location.locations?.firstOrNull { loc -> loc.id == it.id }
        }
        if (selectedLocation != null) return selectedLocation
        val locationExtra = signUp.parameters?.location?.let {
            // Slugs are compared ignoring case, so "Downtown" matches "downtown".
            location.locations?.firstOrNull { loc ->
                it.compareTo(
                    loc.slug,
                    true
                ) == 0
            }
        }
        return locationExtra ?: myLocation
    }

val AppState.signUpOpportunities: List<ProfileOpportunity>
    get() {
        // With no resolved location guid, no opportunities are offered.
        val loc = signUpLocation?.guid ?: return emptyList()
        return signUp.opportunities?.filter { opp -> opp.campuses.any { loc.compareTo(it.guid, true) == 0 } }
            ?: emptyList()
    }

val AppState.signUpOpportunity: ProfileOpportunity?
    get() {
        val selectedOpp =
            signUp.selectedOpportunity?.let { selected ->
                signUpOpportunities.firstOrNull {
                    selected.id == it.id
                }
            }
        if (selectedOpp != null) return selectedOpp
        // The team parameter matches an opportunity if it equals any of its slugs, ignoring case.
        return signUp.parameters?.team?.let { slug ->
            signUpOpportunities.firstOrNull { opp ->
                opp.slugs.any {
                    slug.compareTo(
                        it,
                        true
                    ) == 0
                }
            }
        }
    }

val AppState.isLoggedOutQnsEnabled: Boolean get() = !account.isGuestMode
