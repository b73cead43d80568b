/*
 * Extension functions on StateManager that reduce location-related state: loading campus locations
 * and connections, reading a dictionary flag, and recording the user's coordinate, permission
 * status and preferred campus. Most of them replace `state` with a copy whose `location` part
 * changes, while two write through `mutableStateFlow.update`. loadLocations drives the main path:
 * it sets the loading flag, awaits the dictionary, then fetches locations and connections
 * concurrently, publishing locations early if they arrive within five seconds.
 * setUserLocationCoordinate reads the current location before and after storing the coordinate to
 * decide whether to set a preferred campus and send a tracking event.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.LocationPermissionStatus
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.locationPermissionStatus
import church.life.lccommon.viewmodel.StateManager
import church.life.lccommon.viewmodel.appstate.getCurrentLocation
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.appstate.isPrivacyPolicyApplicable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Shows the loading indicator only when no locations are held yet, so a refresh with locations
 * already present keeps showing them; an empty list gives isLoading = true, a non-empty one gives
 * false.
 */
private fun StateManager.beginLoadingLocations() {
    val locationState = state.location
    val isFirstTimeLoading = locationState.locations.isEmpty()
    state = state.copy(

        location = locationState.copy(isLoading = isFirstTimeLoading)
    )
}

fun StateManager.clearLocations() {
    // Key for the persisted SharedLocation records, falling back to "NO_CLASS" if the simple name
    // is null.
    val className = SharedLocation::class.simpleName ?: "NO_CLASS"
    // Removes the persisted rows under that class name before emptying the in-memory list, so both
    // are cleared together.
    ObjectStore.database.serializedObjectQueries.delete(className, null)
    val locationState = state.location
    state = state.copy(
        location = locationState.copy(locations = emptyList())
    )
}

suspend fun StateManager.loadLocationDictionary(forceRefresh: Boolean) {
    val keyValueItems = campusRepository.getLocationLaunchedDictionary(forceRefresh)
    // True unless an item named service_times_active_tab has the value exactly "1"; a missing item
    // or a value of "0" both give true.
    val isServiceTimesTabDisabled =
        keyValueItems.firstOrNull {
            it.name == "service_times_active_tab"
        }?.value != "1"
    mutableStateFlow.update { state ->
        val locationState = state.location
        state.copy(

            location =
                locationState.copy(
                    isSpecialTimesFirst = isServiceTimesTabDisabled,
                ),
        )
    }
}

suspend fun StateManager.loadLocations(forceRefresh: Boolean) {
    coroutineScope {
        // The loading flag is set before the dictionary load, and the dictionary is fully awaited
        // before either fetch below starts.
        beginLoadingLocations()
        loadLocationDictionary(forceRefresh)
        // Both fetches run concurrently inside the coroutineScope; if either throws, the scope is
        // cancelled and the exception propagates to the caller.
        val locationsDeferred =
            async {
                campusRepository.getLocations(forceRefresh)
            }
        val connectionsDeferred =
            async {
                campusRepository.getConnections(forceRefresh)
            }

        // If loading takes longer than the timeout, stop the initial loading state and keep waiting
        withTimeoutOrNull(5000) {
            val locations = locationsDeferred.await()
            val locationState = state.location
            state =
                state.copy(

                    location =
                        locationState.copy(
                            isLoading = false,
                            locations = locations,
                        ),
                )
            // Returning the list makes the block's result non-null, so the run branch below
            // executes only when the timeout expires.
            locations
        } ?: run {
            val locationState = state.location
            state =
                state.copy(

                    location =
                        locationState.copy(
                            isLoading = false,
                        ),
                )
        }

        // Awaiting again yields the same result, so locations are written a second time together
        // with connections; after a timeout, this is the first point at which locations reach
        // state.
        val locations = locationsDeferred.await()
        val connections = connectionsDeferred.await()
        val locationState = state.location
        state =
             state.copy(

                location =
                    locationState.copy(
                        locations = locations,
                        connections = connections,
                    ),
            )
    }
}

fun StateManager.resetUserLocationCoordinate() {
    val locationState = state.location
    state = state.copy(

        location = locationState.copy(userLocationCoordinate = null)
    )
}

suspend fun StateManager.setPreferredLocation(slug: String) {
    // Slugs are compared ignoring case; if no location matches, no preferred campus is set.
    state.location.locations
        .firstOrNull { it.slug.compareTo(slug, ignoreCase = true) == 0 }
        ?.let { preferredCampus ->
            setPreferredCampus(preferredCampus.guid)
        }
}

suspend fun StateManager.setUserLocationCoordinate(
    latitude: Double,
    longitude: Double,
) {
    // Captured before the coordinate changes so the comparison below can tell whether the new
    // coordinate changed the current location.
    val existingLocation = state.getCurrentLocation()
    mutableStateFlow.update { state ->
        val locationState = state.location
        state.copy(

            location =
                locationState.copy(
                    userLocationCoordinate = Pair(latitude, longitude),
                ),
        )
    }

    val preferredLocation = state.getCurrentLocation()
    preferredLocation?.let { preferredLocation ->
        if (!state.isPrivacyPolicyApplicable() && !preferredLocation.isCpaApplicable) {
            // A preferred campus is derived from the current location only when getMyLocation
            // returns null, so an existing choice is kept.
            if (state.getMyLocation() == null) {
                val preferredCampus = state.getCurrentLocation()?.guid
                setPreferredCampus(preferredCampus)
            }
            // The event fires only when the current location differs from the one held before the
            // coordinate update.
            if (preferredLocation != existingLocation) {
                TrackingUtil.trackEvent(
                    TrackingEvent.CURRENT_LOCATION_UPDATED,
                    mapOf(
                        TrackingParameter.LOCATION to preferredLocation.campusCode,
                        TrackingParameter.METHOD to "Geo",
                    ),
                )
            }
        }

    }
}

fun StateManager.updateLocationPermission(permissionStatus: LocationPermissionStatus?) {
    // A null argument falls back to querying locationPermissionStatus().
    val resolvedStatus = permissionStatus ?: locationPermissionStatus()
    val locationState = state.location
    state = state.copy(

        location = locationState.copy(permissionStatus = resolvedStatus)
    )
}
