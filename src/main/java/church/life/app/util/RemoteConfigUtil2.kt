package church.life.app.util

import church.life.app.viewmodel.AppViewModel
import church.life.lc_common.viewmodel.appstate.AppState
import church.life.lc_common.viewmodel.appstate.ConfigState

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import unnamed.ConfigOverrideStore

object RemoteConfigUtil2 {

    @JvmStatic
    val config: ConfigState
        get() = (AppViewModel.model.stateFlow.value as AppState).config

    fun update(remoteConfig: FirebaseRemoteConfig) {
        // Every remote value is passed on as its string form, whatever type it was set as in the
        // console.
        val map = remoteConfig.all.map { it.key to it.value.asString() }.toMap()
        ConfigOverrideStore.applyRemoteConfig(AppViewModel.model, map)
    }
}
