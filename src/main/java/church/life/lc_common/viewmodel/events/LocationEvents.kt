/*
 * Forwards location events from CommonViewModel to reducers: clearing or setting the user's
 * coordinate, clearing loaded locations, and two screen-appear handlers. Each appear handler marks
 * loading first and then loads locations without forcing a cache refresh.
 */
package church.life.lc_common.viewmodel.events

import church.life.lc_common.viewmodel.CommonViewModel
import church.life.lc_common.viewmodel.reducers.beginLoadingLocations
import church.life.lc_common.viewmodel.reducers.loadLocations
import church.life.lc_common.viewmodel.reducers.resetUserLocationCoordinate
import church.life.lc_common.viewmodel.reducers.setUserLocationCoordinate

fun CommonViewModel.clearCurrentLocation() = resetUserLocationCoordinate(stateManager)

/**
 * Qualified by package because this function has the same name and the reducer is not imported.
 */
fun CommonViewModel.clearLocations() = church.life.lc_common.viewmodel.reducers.clearLocations(
        stateManager
)

suspend fun CommonViewModel.onLocationDetailAppear(locationId: String) {
    beginLoadingLocations(stateManager)
    loadLocations(stateManager, forceCacheRefresh = false)
}

suspend fun CommonViewModel.onLocationsAppear() {
    beginLoadingLocations(stateManager)
    loadLocations(stateManager, forceCacheRefresh = false)
}

fun CommonViewModel.updateCurrentLocation(latitude: Double, longitude: Double) =
        setUserLocationCoordinate(stateManager, latitude, longitude)
