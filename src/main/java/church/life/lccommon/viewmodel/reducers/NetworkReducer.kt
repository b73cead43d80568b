/*
 * Stores a new network connection state by copying the state with only its network part replaced.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.model.network.NetworkConnectionState
import church.life.lccommon.viewmodel.StateManager

internal fun StateManager.setNetworkConnection(connectionState: NetworkConnectionState) {
    state =
        state.copy(
            network =
                state.network.copy(
                    connectionState = connectionState,
                ),
        )
}
