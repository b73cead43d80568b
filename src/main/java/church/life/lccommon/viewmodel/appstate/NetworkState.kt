/*
 * Holds the last known network connection state, which stays Unknown until a value is set.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.network.NetworkConnectionState

data class NetworkState(
    val connectionState: NetworkConnectionState = NetworkConnectionState.Unknown
)
