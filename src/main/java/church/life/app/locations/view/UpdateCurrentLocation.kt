package church.life.app.locations.view

import android.location.Location
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.updateCurrentLocation

/**
 * Sends the coordinates of a platform-provided current location to the common view model.
 */
suspend fun applyCurrentLocation(location: Location) {
    // Only latitude and longitude are forwarded; any other data on the fix never reaches the
    // model.
    val model = AppViewModel.model
    model.updateCurrentLocation(
        location.latitude,
        location.longitude
    )
}
