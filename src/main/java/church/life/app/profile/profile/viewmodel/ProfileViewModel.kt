/*
 * Exposes whether the profile shows the developer menu. The value is a getter over the current app
 * state, so it is worked out again on each read rather than stored.
 */
package church.life.app.profile.profile.viewmodel

import androidx.lifecycle.ViewModel
import church.life.app.BuildConfig
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil

class ProfileViewModel : ViewModel() {
    /**
     * The developer menu shows for developer accounts, outside production, and in debug builds.
     */
    val showDeveloperMenu: Boolean
        get() = AppViewModel.model.stateFlow.value.account.isDeveloperMode ||
                EnvironmentUtil.current != Environment.PRODUCTION ||
                BuildConfig.DEBUG
}
