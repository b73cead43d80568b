/*
 * Extension functions on AppState that combine location state with account and config data to pick
 * the current, preferred and scanned locations, build share items and order the sections.
 * combinedLocationSections puts a "Suggested" section, drawn from scannedLocation, getMyLocation
 * and getCurrentLocation, ahead of LocationState.sections and drops any section that ends up
 * empty. Each function only reads state and returns new values.
 */
@file:JvmName("LocationStateKt")

package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.extensions.appendingParameters
import church.life.lccommon.extensions.distance
import church.life.lccommon.model.locations.SharableItem
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.locations.SharedLocation.Event
import church.life.lccommon.viewmodel.appstate.LocationState.Section

/**
 * getCurrentLocation counts a location as current only when its distance is strictly below this
 * value.
 */
const val DISTANCE_INSIDE_LOCATION_IN_METERS: Int = 500

fun AppState.combinedLocationSections(scannedCode: String?): List<Section> = // ordered
    (listOf(suggestedLocationsSection(scannedCode)) + location.sections)
        .filter { it.locations.isNotEmpty() } // only return those with items

/**
 * The same as [getCurrentLocation], for callers that read it as a property.
 */
val AppState.currentLocation: SharedLocation?
    @JvmName("currentLocationOf") get() = getCurrentLocation()

/**
 * This returns null when there is no coordinate. A null distance fails the == true check, and if
 * several locations are in range, list order picks the first.
 */
fun AppState.getCurrentLocation(): SharedLocation? {
    val userLocation: Pair<Double, Double> = location.userLocationCoordinate ?: return null
    return location.locations
        .firstOrNull { loc ->
            userLocation.distance(loc.locationCoordinate)?.let { distance ->
                distance < DISTANCE_INSIDE_LOCATION_IN_METERS
            } == true
        }
}

/**
 * A location must pass isValid and match the preferred campus guid, which is looked up again for
 * each element.
 */
val AppState.myLocation: SharedLocation?
    get() = location.locations
        .firstOrNull { it.isValid && it.guid == getPreferredCampusGuid() }

/**
 * The same as [myLocation], for callers that ask for it as a function.
 */
@JvmName("myLocationOf")
fun AppState.getMyLocation(): SharedLocation? = myLocation

/**
 * The signed-in user's campus takes precedence, and the local guid is used only when there is no
 * user or the user has none.
 */
private fun AppState.getPreferredCampusGuid(): String? = account.user?.preferredCampusGuid ?: account.localPreferredCampusGuid

val AppState.shouldPresentLocationOnboarding: Boolean get() = getPreferredCampusGuid() == null

/**
 * A code of "42" matches either slug "42" or id 42.
 */
fun AppState.scannedLocation(scannedCode: String?): SharedLocation? =
    location.locations
        .firstOrNull { it.slug == scannedCode || it.id.toString() == scannedCode }

/**
 * Returns the first non-special event (usually the normal service times).
 */
fun AppState.serviceTimes(location: SharedLocation): Event? {
    return location.events.firstOrNull { !it.isSpecial } // first non special event
}

/**
 * Title, description and icon are left null, and only the message and URL vary with the location.
 */
fun AppState.sharableItem(location: SharedLocation?): SharableItem {
    val message: String

    message =
        if (location?.isChurchOnline == true) {
            LocationState.ONLINE_DEFAULT_MESSAGE
        } else {
            LocationState.DEFAULT_MESSAGE
        }

    val urlString: String = location?.url ?: LocationState.DEFAULT_URL

    return SharableItem(null, null, null, message, urlString)
}

/**
 * Returns the first special event, if any.
 */
fun AppState.specialServiceTimes(location: SharedLocation): Event? {
    return location.events.firstOrNull { it.isSpecial } // first special event, if any
}

fun AppState.specialSharableItem(location: SharedLocation?): SharableItem? {
    // Without forceDigitalInvites in config, no special item is offered and the caller gets null.
    val specialSharing = config.forceDigitalInvites ?: return null

    val locationUrl: String? =
        specialSharing.url?.appendingParameters("location", location?.campusCode)

    return SharableItem(
        specialSharing.title,
        specialSharing.description,
        specialSharing.icon,
        specialSharing.message,
        locationUrl,
    )
}

/**
 * The order is scanned, preferred (online excluded), then current. toSet keeps the first
 * occurrence, so a location that is both scanned and current appears once, in the scanned slot,
 * when the two copies are equal.
 */
fun AppState.suggestedLocationsSection(scannedCode: String?): Section =
    Section(
        "Suggested",
        listOfNotNull( // removes null values

            scannedLocation(scannedCode),
            getMyLocation()?.takeIf { myLocation: SharedLocation -> !myLocation.isChurchOnline },
            getCurrentLocation(),
        ).toSet().toMutableList(), // drops duplicates
    )
