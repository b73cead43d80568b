/*
 * Extension reducers on StateManager that update the location part of the app state: the loading
 * flag, the location and connection lists fetched from campusRepository, and the user's
 * coordinate. Each one writes state by replacing it with a copy. loadLocations always clears the
 * isLoading flag that beginLoadingLocations may set.
 */
package church.life.lc_common.viewmodel.reducers

import church.life.lc_common.network.lc.model.LcLocation
import church.life.lc_common.persistence.SerializedStore
import church.life.lc_common.viewmodel.StateManager
import church.life.lc_common.viewmodel.appstate.AppState
import church.life.lc_common.viewmodel.appstate.LocationState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

fun StateManager.beginLoadingLocations() {
    // The loading flag is set only when either list is still empty, so a refresh over data already
    // in state leaves it false.
    val isLoading = state.location.locations.isEmpty() || state.location.connections.isEmpty()
    state = state.copy(location = state.location.copy(isLoading = isLoading))
}

fun StateManager.clearLocations() {
    // Deletes the persisted serialized entries stored under LcLocation's simple name. Connections
    // in state are left as they are.
    LcLocation::class.simpleName?.let { SerializedStore.database.serializedObjectQueries.delete(it) }
    state = state.copy(location = state.location.copy(locations = emptyList()))
}

suspend fun StateManager.loadLocations(forceRefresh: Boolean) {
    // Both fetches run at the same time. If either one fails, coroutineScope cancels the other and
    // rethrows, so state stays unchanged.
    coroutineScope {
        val locations = async {
            campusRepository.getLocations(forceRefresh)
        }
        val connections = async {
            campusRepository.getConnections(forceRefresh)
        }
        val locationList = locations.await()
        val connectionList = connections.await()
        state = state.copy(
            location = state.location.copy(
                isLoading = false,
                locations = locationList,
                connections = connectionList
            )
        )
    }
}

fun StateManager.resetUserLocationCoordinate() {
    state = state.copy(location = state.location.copy(userCoordinate = null))
}

fun StateManager.setUserLocationCoordinate(latitude: Double, longitude: Double) {
    state = state.copy(location = state.location.copy(userCoordinate = Pair(latitude, longitude)))
}
