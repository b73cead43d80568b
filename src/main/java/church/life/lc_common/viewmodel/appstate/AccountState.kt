/*
 * Holds account data; omitted user and campus defaults are read from storage whenever an instance
 * is built.
 */
package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.network.profile.model.ProfileUser
import church.life.lc_common.persistence.SerializedStore
import church.life.lc_common.utils.SettingsUtil

data class AccountState(
    val accessToken: String? = null,
    val user: ProfileUser? = SerializedStore.list<ProfileUser>().firstOrNull(),
    val localPreferredCampusGuid: String? = SettingsUtil.preferredCampusGuid
)  {
    /**
     * A stored user without a token still counts as logged out.
     */
    val isLoggedIn: Boolean
        get() = this.accessToken != null && user != null
}
