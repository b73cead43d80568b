/*
 * Bridges Firebase Remote Config and AppViewModel, pushing fetched values in and reading the
 * resulting ConfigState back from the model's current state.
 */
package church.life.app.util

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.appstate.ConfigState
import church.life.lccommon.viewmodel.events.updateConfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfigUtil2 {

    @JvmStatic
    fun getConfig(): ConfigState = AppViewModel.model.stateFlow.value.config

    fun update(remoteConfig: FirebaseRemoteConfig) {
        // Every parameter is read as a string, so numbers and booleans reach updateConfig as text.
        val map = remoteConfig.all.map { it.key to it.value.asString() }.toMap()
        AppViewModel.model.updateConfig(map)
    }
}
