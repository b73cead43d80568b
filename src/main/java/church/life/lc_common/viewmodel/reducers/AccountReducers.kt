/*
 * Reducers on StateManager that change the account part of state: the user, the access token and
 * the preferred campus. Each one replaces state with a copy instead of changing it in place.
 * Remote updates go through profileRepository and write back whatever user it returns. The token
 * and campus are also saved through EnvironmentUtil and SettingsUtil. The suspending reducers
 * build the new state only after their awaited call, so they read state as it is at that point.
 */
package church.life.lc_common.viewmodel.reducers

import church.life.lc_common.utils.EnvironmentUtil
import church.life.lc_common.utils.SettingsUtil
import church.life.lc_common.viewmodel.StateManager

fun StateManager.clearUser() {
    profileRepository.clear()
    state = state.copy(account = state.account.copy(user = null))
}

fun StateManager.setAccessToken(accessToken: String?) {
    EnvironmentUtil.setAccessToken(accessToken)
    state = state.copy(account = state.account.copy(accessToken = accessToken))
}

suspend fun StateManager.setAddress(
        address1: String,
        address2: String,
        address3: String,
        address4: String,
        address5: String,
        address6: String
) {
    // Fetch first so the state is read only after the request completes
    val user =
            profileRepository.updateAddress(
                    address1,
                    address2,
                    address3,
                    address4,
                    address5,
                    address6
            )
    state = state.copy(account = state.account.copy(user = user))
}

suspend fun StateManager.setAvatar(filename: String, fileData: ByteArray) {
    val user = profileRepository.uploadAvatar(filename, fileData)
    state = state.copy(account = state.account.copy(user = user))
}

suspend fun StateManager.setName(firstName: String, lastName: String) {
    // Shows the new name at once, before the request. If no user is loaded, user stays null.
    state =
            state.copy(
                    account =
                            state.account.copy(
                                    user =
                                            state.account.user?.copy(
                                                    firstName = firstName,
                                                    lastName = lastName
                                            )
                            )
            )
    val user = profileRepository.setName(firstName, lastName)
    // The user returned by the repository then overwrites that local copy.
    state = state.copy(account = state.account.copy(user = user))
}

suspend fun StateManager.setPreferredCampus(guid: String?) {
    SettingsUtil.setPreferredCampusGuid(guid)
    // The campus is saved in settings and in state even for guests, while the profile copy changes
    // only if a user exists.
    state =
            state.copy(
                    account =
                            state.account.copy(
                                    user = state.account.user?.copy(preferredCampusGuid = guid),
                                    preferredCampusGuid = guid
                            )
            )
    // Guests stop here, so only logged-in accounts send the campus to the server.
    if (!state.account.isLoggedIn) {
        return
    }
    val user = profileRepository.setPreferredCampus(guid)
    state = state.copy(account = state.account.copy(user = user))
}

suspend fun StateManager.updateUser(forceCacheRefresh: Boolean) {
    val user = profileRepository.getUser(forceCacheRefresh)
    state = state.copy(account = state.account.copy(user = user))
}
