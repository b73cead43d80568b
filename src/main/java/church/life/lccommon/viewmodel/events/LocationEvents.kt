/*
 * Location handlers that update the user coordinate, the location list and the location permission
 * through stateManager reducers. The permission handler reads the current permission status,
 * stores it in state and sends it as an identify trait on every call. It emits a
 * LOCATION_PERMISSION_UPDATED event only when the status differs from the one kept in
 * SettingsUtil. The screen-appear handlers decide how hard to load locations.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.locationPermissionStatus
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.clearLocations
import church.life.lccommon.viewmodel.reducers.loadLocations
import church.life.lccommon.viewmodel.reducers.resetUserLocationCoordinate
import church.life.lccommon.viewmodel.reducers.setUserLocationCoordinate
import church.life.lccommon.viewmodel.reducers.updateLocationPermission

@Suppress("unused")
fun CommonViewModel.clearCurrentLocation() {
    stateManager.resetUserLocationCoordinate()
}

@Suppress("unused")
fun CommonViewModel.clearLocations() {
    stateManager.clearLocations()
}

suspend fun CommonViewModel.onLocationDetailAppear() {
    // The detail screen never forces a refresh of locations.
    stateManager.loadLocations(forceRefresh = false)
}

fun CommonViewModel.onLocationPermissionUpdate() {
    val status = locationPermissionStatus()
    stateManager.updateLocationPermission(status)
    // Identify runs on every call, whether or not the status changed.
    TrackingUtil.identify(
        traits = mapOf(
            TrackingParameter.LOCATION_PERMISSION to status.value,
        ),
    )
    // Only track a change when the stored status differs
    if (SettingsUtil.locationPermissionStatus != status) {
        // The status is saved before the event is sent, so a repeat call with the same status
        // finds no difference and skips the event.
        SettingsUtil.locationPermissionStatus = status
        TrackingUtil.trackEvent(
            event = TrackingEvent.LOCATION_PERMISSION_UPDATED,
            parameters = mapOf(TrackingParameter.VALUE to status.value),
        )
    }
}

suspend fun CommonViewModel.onLocationsAppear() {
    // A refresh is forced only when nothing is loaded yet. An empty list gives forceRefresh true,
    // and a list of three locations gives false.
    val forceRefresh = stateManager.state.location.locations.isEmpty()
    stateManager.loadLocations(forceRefresh = forceRefresh)
}

@Suppress("unused")
suspend fun CommonViewModel.updateCurrentLocation(latitude: Double, longitude: Double) {
    stateManager.setUserLocationCoordinate(latitude, longitude)
}
