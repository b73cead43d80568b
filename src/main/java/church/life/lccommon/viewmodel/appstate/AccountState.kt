/*
 * Snapshot of account and session data, built on demand. Omitted arguments are read from the
 * environment, object store and settings each time an instance is constructed. The getters then
 * derive the auth state and pick user details, preferring the profile over the fallback info.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.account.AuthState
import church.life.lccommon.model.churchonline.ChurchOnlineLoadingState
import church.life.lccommon.model.fallback.AuthOFallbackUserInfo
import church.life.lccommon.network.profile.model.ProfileUser
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.utils.SettingsUtil

data class AccountState(
    val accessToken: String? = EnvironmentUtil.accessToken,
    val user: ProfileUser? = ObjectStore.fetchList<ProfileUser>().firstOrNull(),
    val auth0FallbackUserInfo: AuthOFallbackUserInfo? = null,
    val localPreferredCampusGuid: String? = SettingsUtil.preferredCampusGuid,
    val isDeveloperMode: Boolean =SettingsUtil.isDeveloperMode,
    val isGuestMode: Boolean =SettingsUtil.isGuestMode,
    val churchOnlineUrl: String = "https://live.life.church",
    val churchOnlineLoadingState: ChurchOnlineLoadingState = ChurchOnlineLoadingState.NOT_LOADING
) {

    val authState: AuthState
        get() = when {
            // A token with a cached profile is PROFILE_AVAILABLE and a token alone is
            // PROFILE_UNAVAILABLE. Without a token it is LOGGED_OUT, even when a user is cached.
            accessToken != null && user != null -> AuthState.PROFILE_AVAILABLE
            accessToken != null -> AuthState.PROFILE_UNAVAILABLE
            else -> AuthState.LOGGED_OUT
        }
    /**
     * True exactly when accessToken is non-null.
     */
    val isLoggedIn: Boolean
        get() = authState == AuthState.PROFILE_AVAILABLE || authState == AuthState.PROFILE_UNAVAILABLE

    /**
     * The fallback is used only when the user or that field is null.
     */
    val userAvatarUrl: String? get() = user?.avatarUrl ?: auth0FallbackUserInfo?.avatarUrl
    val userEmail: String? get() = user?.email ?: auth0FallbackUserInfo?.email
    val userFullName: String? get() = user?.fullName ?: auth0FallbackUserInfo?.fullName
    /**
     * True if either source reports a full name.
     */
    val userHasFullName: Boolean
        get() = user?.hasFullName == true || auth0FallbackUserInfo?.hasFullName == true

}
