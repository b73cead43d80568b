/*
 * Extension functions on CommonViewModel that turn account events into calls on its stateManager
 * reducers and repositories, plus some tracking and error posting. Most functions pass their
 * arguments straight to one reducer. updateAccessToken is the composite path: it stores the token
 * and fallback info, refreshes the user, may push privacy-policy acceptance, hands the user to a
 * callback, then reloads giving, achievement, streak and invite data and ends with loginRock. It
 * reads the previous token from stateFlow, so that comparison has to run before setAccessToken
 * changes state.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.fallback.AuthOFallbackUserInfo
import church.life.lccommon.model.invite.InteractionComponentType
import church.life.lccommon.model.network.toRefreshPolicy
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.giving.GivingApiClient
import church.life.lccommon.network.profile.model.ProfileUser
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackError
import church.life.lccommon.utils.trackPreferredCampusUpdated
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.appstate.getInviteChallengesEnabled
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.reducers.clearPreferredCampus as clearPreferredCampusReducer
import church.life.lccommon.viewmodel.reducers.clearUserProfile as clearUserProfileReducer
import church.life.lccommon.viewmodel.reducers.updateUser as updateUserReducer
import church.life.lccommon.viewmodel.reducers.loadChurchOnlineUrlWithAuth as loadChurchOnlineUrlWithAuthReducer
import church.life.lccommon.viewmodel.reducers.clearUser
import church.life.lccommon.viewmodel.reducers.setAccessToken
import church.life.lccommon.viewmodel.reducers.setAuth0FallbackUserInfo
import church.life.lccommon.viewmodel.reducers.setGuestMode
import church.life.lccommon.viewmodel.reducers.deleteUser
import church.life.lccommon.viewmodel.reducers.setAddress
import church.life.lccommon.viewmodel.reducers.setUser
import church.life.lccommon.viewmodel.reducers.setAvatar
import church.life.lccommon.viewmodel.reducers.setPrivacyPolicyAccepted
import church.life.lccommon.viewmodel.reducers.setPreferredCampus
import church.life.lccommon.viewmodel.reducers.loginRock
import church.life.lccommon.viewmodel.reducers.loadBanners
import church.life.lccommon.viewmodel.reducers.clearMilestones
import church.life.lccommon.viewmodel.reducers.loadStreaks
import church.life.lccommon.viewmodel.reducers.clearDownloads
import church.life.lccommon.viewmodel.reducers.loadAchievements
import church.life.lccommon.viewmodel.reducers.loadInteractionStatistics
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

internal fun CommonViewModel.clearPreferredCampus() {
    stateManager.clearPreferredCampusReducer()
}

internal fun CommonViewModel.clearUserProfile() {
    stateManager.clearUserProfileReducer()
}

internal suspend fun CommonViewModel.deleteAccount() {
    // If deleteUser reports an error, it is posted through MessageUtil; with no error, the token
    // is cleared and all state is reset through clearAll(false).
    stateManager.deleteUser().errorOrNull()?.let {
        MessageUtil.postError(it)
    } ?: run {
        stateManager.setAccessToken(null)
        stateManager.clearAll(false)
    }
}

internal suspend fun CommonViewModel.loadChurchOnlineUrlWithAuth() {
    // Same as the overload below with a null url.
    loadChurchOnlineUrlWithAuth(null)
}

internal suspend fun CommonViewModel.loadChurchOnlineUrlWithAuth(url: String?) {
    stateManager.loadChurchOnlineUrlWithAuthReducer(url)
}

internal fun CommonViewModel.logOut() {
    // Local teardown with no network call: user, milestones, token and downloads are cleared
    // before the full clearAll(false).
    stateManager.clearUser()
    stateManager.clearMilestones()
    stateManager.setAccessToken(null)
    stateManager.clearDownloads()
    stateManager.clearAll(false)
}

internal suspend fun CommonViewModel.onAfterLogout() {
    stateManager.loadBanners(refresh = false)
}

internal suspend fun CommonViewModel.onConnectionsTap(): String? {
    return stateManager.rockRepository.getConnectionsUrl()
}

internal fun CommonViewModel.onGuestModeChange(guestModeEnabled: Boolean) {
    stateManager.setGuestMode(guestModeEnabled)
}

internal suspend fun CommonViewModel.onServingScheduleTap(): String? {
    return stateManager.rockRepository.getServingScheduleUrl()
}

internal suspend fun CommonViewModel.updateAccessToken(
    accessToken: String?,
    preflight: Boolean,
    auth0FallbackUserInfo: AuthOFallbackUserInfo?,
    onUser: (ProfileUser?) -> Unit,
) {
    // Cached data is force-refreshed only when the token actually changed
    val changed = accessToken != stateFlow.value.account.accessToken
    // These are stored before updateUserReducer runs, so the user refresh sees the new token and
    // fallback info in state.
    stateManager.setAccessToken(accessToken)
    stateManager.setAuth0FallbackUserInfo(auth0FallbackUserInfo)
    // The HEAD preflight runs only when the caller asks for it and a token is present; a null
    // token skips it.
    if (preflight && accessToken != null) {
        GivingApiClient().headPreflight()
    }
    stateManager.updateUserReducer(forceFresh = changed)
    // The user agreed locally but the loaded user is missing or has privacyPolicyAck not equal to
    // true (null counts as unacknowledged), so acceptance is sent.
    if (preflight && accessToken != null && stateManager.state.dataPrivacy.hasAgreedPrivacyPolicy) {
        val user = stateManager.state.account.user
        if (user == null || user.privacyPolicyAck != true) {
            try {
                stateManager.setPrivacyPolicyAccepted(true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiError) {
                TrackingUtil.trackError(e, "Privacy Policy")
                throw e
            }
        }
    }
    // The callback gets the user as it is after the refresh and any privacy update.
    onUser(stateManager.state.account.user)
    // The one changed flag drives every reload below: sending the same token again gives changed =
    // false, so each load is asked not to force a refresh.
    refreshGivingParameters(
        campusesPolicy = changed.toRefreshPolicy(),
        paymentMethodsPolicy = changed.toRefreshPolicy(),
    )
    stateManager.loadAchievements(forceRefresh = changed)
    stateManager.loadStreaks(forceRefresh = changed)
    stateManager.loadInteractionStatistics(InteractionComponentType.DIGITAL_INVITE, refresh = changed)
    // Challenge-invite statistics load only when that feature is enabled in state.
    if (stateManager.state.getInviteChallengesEnabled()) {
        stateManager.loadInteractionStatistics(InteractionComponentType.CHALLENGE_INVITE, refresh = changed)
    }
    stateManager.loginRock()
}

internal suspend fun CommonViewModel.updateAddress(
    street1: String?,
    street2: String?,
    city: String?,
    state: String?,
    postalCode: String?,
    country: String?,
) {
    stateManager.setAddress(street1, street2, city, state, postalCode, country)
}

internal suspend fun CommonViewModel.updatePreferredCampus(campusId: String?) {
    stateManager.setPreferredCampus(campusId)
    // Tracked after setPreferredCampus, so the location read from state includes the update.
    TrackingUtil.trackPreferredCampusUpdated(stateManager.state.getMyLocation())
}

internal suspend fun CommonViewModel.updateUser(
    firstName: String? = null,
    lastName: String? = null,
    email: String? = null,
    birthdate: Long? = null,
    phoneNumber: String? = null,
) {
    // The birthdate is taken as epoch seconds in the device's default zone: 0 becomes
    // 1970-01-01T00:00 in a UTC zone. Null stays null.
    val birthdateTime = birthdate?.let { Instant.fromEpochSeconds(it).toLocalDateTime(TimeZone.currentSystemDefault()) }
    stateManager.setUser(
        firstName = firstName,
        lastName = lastName,
        email = email,
        birthDate = birthdateTime,
        phone = phoneNumber,
    )
}

internal suspend fun CommonViewModel.uploadAvatar(
    fileName: String,
    data: ByteArray,
) {
    stateManager.setAvatar(fileName, data)
}
