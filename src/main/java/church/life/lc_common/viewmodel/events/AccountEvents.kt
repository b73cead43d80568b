/*
 * Extension functions on CommonViewModel that pass account actions on to stateManager reducers.
 * Most forward their arguments unchanged. updateAccessToken compares the new token with the one
 * held in stateFlow, stores it, and then hands that comparison to the user, giving, achievement
 * and interaction-statistics loads. logOut resets the token and clears the user, giving-cache and
 * remaining state, in that order.
 */
package church.life.lc_common.viewmodel.events

import church.life.lc_common.model.network.toRefreshPolicy
import church.life.lc_common.network.giving.GivingApiClient
import church.life.lc_common.utils.TrackingUtil
import church.life.lc_common.utils.trackPreferredCampusUpdated
import church.life.lc_common.viewmodel.CommonViewModel
import church.life.lc_common.viewmodel.appstate.getMyLocation
import church.life.lc_common.viewmodel.reducers.clearGivingCache
import church.life.lc_common.viewmodel.reducers.clearUser
import church.life.lc_common.viewmodel.reducers.loadAchievements
import church.life.lc_common.viewmodel.reducers.loadInteractionStatistics
import church.life.lc_common.viewmodel.reducers.setAccessToken
import church.life.lc_common.viewmodel.reducers.setAddress
import church.life.lc_common.viewmodel.reducers.setAvatar
import church.life.lc_common.viewmodel.reducers.setName
import church.life.lc_common.viewmodel.reducers.setPreferredCampus
import church.life.lc_common.viewmodel.reducers.updateUser

/**
 * Sets the token to null before clearing the user and giving cache, then calls clearAll last.
 */
fun CommonViewModel.logOut() {
    stateManager.setAccessToken(null)
    stateManager.clearUser()
    stateManager.clearGivingCache()
    stateManager.clearAll()
}

suspend fun CommonViewModel.updateAccessToken(
    value: String?,
    preflightGiving: Boolean
) {
    // Read before setAccessToken so the comparison uses the previous token. For example, passing
    // the token already held gives false, so loadAchievements and loadInteractionStatistics run
    // with forceRefresh false. Passing a new token, or null when one was held, gives true.
    val persistedAccessTokenWasChanged = value != stateFlow.value.account.accessToken
    stateManager.setAccessToken(value)

    // When requested, a new GivingApiClient's HEAD preflight is awaited before the user update
    // begins.
    if (preflightGiving) {
        GivingApiClient().headPreflight()
    }
    stateManager.updateUser(persistedAccessTokenWasChanged)

    // Both policies come from the same flag, so they always match.
    refreshGivingParameters(
        userRefreshPolicy = persistedAccessTokenWasChanged.toRefreshPolicy(),
        refreshPolicy = persistedAccessTokenWasChanged.toRefreshPolicy()
    )
    stateManager.loadAchievements(persistedAccessTokenWasChanged)
    stateManager.loadInteractionStatistics(persistedAccessTokenWasChanged)
}

suspend fun CommonViewModel.updateName(
    firstName: String,
    lastName: String?
) {
    stateManager.setName(firstName, lastName)
}

suspend fun CommonViewModel.updateAddress(
    addressLine: String?,
    city: String?,
    state: String?,
    country: String?,
    postalCode: String?,
    additionalInfo: String?
) {
    stateManager.setAddress(addressLine, city, state, country, postalCode, additionalInfo)
}

suspend fun CommonViewModel.uploadAvatar(
    type: String,
    data: ByteArray
) {
    stateManager.setAvatar(type, data)
}

suspend fun CommonViewModel.updatePreferredCampus(campusId: String?) {
    stateManager.setPreferredCampus(campusId)
    // Runs after setPreferredCampus, so the location it reports is read from the state after that
    // call.
    TrackingUtil.trackPreferredCampusUpdated(location = stateManager.state.getMyLocation())
}
