/*
 * Reducers that change the account slice of the app state held by StateManager. Each one either
 * writes a setting straight away or calls a repository, then swaps in a new state built by copying
 * the nested AccountState. Persistent values go to SettingsUtil or EnvironmentUtil first, so those
 * stores and the state hold the same value. Most reducers assign `state` directly; two use
 * `mutableStateFlow.update` instead.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.extensions.toDateString
import church.life.lccommon.model.churchonline.ChurchOnlineLoadingState
import church.life.lccommon.model.fallback.AuthOFallbackUserInfo
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.viewmodel.StateManager
import church.life.lccommon.viewmodel.appstate.AccountState
import church.life.lccommon.viewmodel.appstate.AchievementsState
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.ServingState
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDateTime

/**
 * Clears both the stored setting and the copy on the user. When there is no user, the safe call
 * leaves `user` as null.
 */
internal fun StateManager.clearPreferredCampus() {
    SettingsUtil.preferredCampusGuid = null
    state = state.copy(account = state.account.copy(user = state.account.user?.copy(preferredCampusGuid = null), localPreferredCampusGuid = null))
}

/**
 * Resets the account, achievements and serving slices to their defaults. The other slices of
 * AppState, such as milestones, are left as they are.
 */
internal fun StateManager.clearUser() {
    profileRepository.clear(false)
    state = state.copy(account = AccountState(), achievements = AchievementsState(), serving = ServingState())
}

/**
 * Only `user` is set to null, so the token and guest mode stay. `update` applies the change to the
 * current flow value rather than to a value read earlier.
 */
internal fun StateManager.clearUserProfile() {
    profileRepository.clear(true)
    mutableStateFlow.update { it.copy(account = it.account.copy(user = null)) }
}

/**
 * The state is reset only when the delete succeeds. A failed result is returned without changing
 * the state.
 */
internal suspend fun StateManager.deleteUser(): ApiResult<String?> {
    val result = profileRepository.deleteUser()
    if (result.isSuccess) {
        profileRepository.clear(false)
        state = state.copy(account = AccountState(), achievements = AchievementsState(), serving = ServingState())
    }
    return result
}

internal suspend fun StateManager.loadChurchOnlineUrlWithAuth(loginRedirect: String?) {
    state = state.copy(account = state.account.copy(churchOnlineLoadingState = ChurchOnlineLoadingState.LOADING))
    try {
        val token = state.account.isLoggedIn
        val url = churchOnlineRepository.getChurchOnlineUrl(token, loginRedirect)
        state = state.copy(
            account = state.account.copy(
                churchOnlineUrl = url,
                churchOnlineLoadingState = ChurchOnlineLoadingState.SUCCESS,
            ),
        )
    } catch (e: ApiError) {
        // Only ApiError is caught. Any other exception propagates and leaves the loading state at
        // LOADING.
        state = state.copy(account = state.account.copy(churchOnlineLoadingState = ChurchOnlineLoadingState.ERROR))
    }
}

internal suspend fun StateManager.loginRock() {
    // Runs only when logged in, and the returned value is not used.
    if (state.account.isLoggedIn) rockRepository.getLogin()
}

internal fun StateManager.setAccessToken(newToken: String?) {
    // The token is written to EnvironmentUtil as well as to the state, so both hold the same
    // value.
    EnvironmentUtil.accessToken = newToken
    state = state.copy(account = state.account.copy(accessToken = newToken))
}

internal suspend fun StateManager.setAddress(
    street1: String?, street2: String?,
    city: String?, state: String?, zip: String?, country: String?,
) {
    // The `state` parameter hides the StateManager property, which is why `this.state` is used
    // below. Each null argument is sent as an empty string.
    val newUser = profileRepository.updateAddress(street1.orEmpty(), street2.orEmpty(), city.orEmpty(), state.orEmpty(), zip.orEmpty(), country.orEmpty())
    this.state = this.state.copy(account = this.state.account.copy(user = newUser))
}

internal fun StateManager.setAuth0FallbackUserInfo(value: AuthOFallbackUserInfo?) {
    mutableStateFlow.update {
        it.copy(account = it.account.copy(auth0FallbackUserInfo = value))
    }
}

internal suspend fun StateManager.setAvatar(fileName: String, avatar: ByteArray) {
    val newUser = profileRepository.uploadAvatar(fileName, avatar)
    state = state.copy(account = state.account.copy(user = newUser))
}

internal fun StateManager.setGuestMode(newGuestMode: Boolean) {
    SettingsUtil.isGuestMode = newGuestMode
    state = state.copy(account = state.account.copy(isGuestMode = newGuestMode))
}

internal suspend fun StateManager.setPreferredCampus(campusGuid: String?) {
    SettingsUtil.preferredCampusGuid = campusGuid
    state = state.copy(
        account = state.account.copy(
            user = state.account.user?.copy(preferredCampusGuid = campusGuid),
            localPreferredCampusGuid = campusGuid,
        ),
    )
    // The local choice is saved before this check, so guests still keep a preferred campus
    // locally.
    if (!state.account.isLoggedIn) return
    val newUser = profileRepository.setPreferredCampus(campusGuid)
    // A null response keeps the user that was patched locally above.
    if (newUser != null) state = state.copy(account = state.account.copy(user = newUser))
}

internal suspend fun StateManager.setPrivacyPolicyAccepted(isAccepted: Boolean) {
    if (!state.account.isLoggedIn) return
    // Returns early for guests, so nothing is sent and the state does not change.
    val newUser = profileRepository.updatePrivacyPolicyAccepted(isAccepted)
    state = state.copy(account = state.account.copy(user = newUser))
}

internal suspend fun StateManager.setUser(
    firstName: String?, lastName: String?,
    email: String?, birthDate: LocalDateTime?, phone: String? = null,
) {
    // Fields equal to the current user's values are sent as null
    val newFirstName = if (firstName == state.account.user?.firstName) null else firstName
    val newLastName = if (lastName == state.account.user?.lastName) null else lastName
    val newEmail = if (email == state.account.user?.email) null else email
    // The date is formatted with toDateString and compared with the stored string. For example, an
    // unchanged date gives null and is not sent.
    val newBirthDate: String? = if (birthDate?.toDateString() == state.account.user?.birthDate) null else birthDate?.toDateString()
    // The id of the existing phone record is sent only when a non-null phone differs from the
    // current number. If the current number is "555" and `phone` is "556", both the id and "556"
    // are sent.
    val phoneNumberId = if (phone == null || phone == state.account.user?.phoneNumber?.number) null else state.account.user?.phoneNumber?.id
    val newPhoneNumber = if (phone == state.account.user?.phoneNumber?.number) null else phone

    val newUser = profileRepository.setUser(
        newFirstName, newLastName, newEmail, newBirthDate, phoneNumberId, newPhoneNumber,
    )
    if (newUser != null) state = state.copy(account = state.account.copy(user = newUser))
}

internal suspend fun StateManager.updateUser(forceFresh: Boolean) {
    // Without an access token the user becomes null, which clears any loaded profile.
    val user = if (state.account.accessToken == null) null else profileRepository.getUser(forceFresh)
    // These flags are only ever set to true here, never back to false. The state then reads them
    // back from SettingsUtil, so a true value saved earlier stays.
    if (user?.isDeveloper == true) SettingsUtil.isDeveloperMode = true
    if (user?.milestonesEnabled == true) SettingsUtil.milestonesEnrolled = true
    // The stored campus is overwritten only when the server returns one, so a local choice
    // survives a null value.
    user?.preferredCampusGuid?.let { SettingsUtil.preferredCampusGuid = it }

    state = state.copy(
        account = state.account.copy(
            user = user,
            isDeveloperMode = SettingsUtil.isDeveloperMode,
        ),
        milestones = state.milestones.copy(hasEnrolled = SettingsUtil.milestonesEnrolled),
    )
}
