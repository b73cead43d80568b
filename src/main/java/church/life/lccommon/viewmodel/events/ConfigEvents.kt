/*
 * Thin entry points that forward configuration changes to the state manager. Local overrides can
 * be set, reset per key or cleared entirely, and remote data is applied as a whole map.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.configResetAllLocalData
import church.life.lccommon.viewmodel.reducers.configResetLocalData
import church.life.lccommon.viewmodel.reducers.configSetLocalData
import church.life.lccommon.viewmodel.reducers.configUpdateRemoteData

fun CommonViewModel.clearConfig() {
    stateManager.configResetAllLocalData()
}

fun CommonViewModel.resetConfig(key: String) {
    stateManager.configResetLocalData(key)
}

fun CommonViewModel.setConfig(key: String, value: String) {
    stateManager.configSetLocalData(key, value)
}

fun CommonViewModel.updateConfig(data: Map<String, String>) {
    stateManager.configUpdateRemoteData(data)
}
