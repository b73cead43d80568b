/*
 * Forwards network connection changes to the stateManager reducer, so shared state records the
 * current connection.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.network.NetworkConnectionState
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.setNetworkConnection

fun CommonViewModel.onNetworkConnectionChange(connectionState: NetworkConnectionState) {
    stateManager.setNetworkConnection(connectionState)
}
