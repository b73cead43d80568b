/*
 * Holds the location screen's immutable state: the cached location list, the user's coordinate and
 * permission status, and flags and grouped sections that are recomputed on every read. The
 * sections property joins an online-only "Global" group with either one distance-sorted list, when
 * a coordinate is known, or one group per state otherwise. The id lookup and the share-URL
 * builders read the same list, so a copy carrying new locations or a new coordinate changes every
 * derived value at once.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.extensions.appendingParameters
import church.life.lccommon.extensions.distance
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.LocationPermissionStatus
import church.life.lccommon.network.lc.model.LcConnection
import church.life.lccommon.persistence.ObjectStore
import kotlinx.serialization.builtins.ListSerializer

/**
 * Only a constructor call that omits locations reads the store; copy() passes the current list, so
 * copying never triggers another database read.
 */
data class LocationState(
    val isLoading: Boolean = true,
    val locations: List<SharedLocation> = loadStoredLocations(),

    /**
     * The next steps offered at the locations (I'm New, Check In, Give, ...).
     */
    val connections: List<LcConnection> = emptyList(),
    val userLocationCoordinate: Pair<Double, Double>? = null,
    val permissionStatus: LocationPermissionStatus = LocationPermissionStatus.UNKNOWN,

    /**
     * Whether special service times are listed before the regular ones.
     */
    val isSpecialTimesFirst: Boolean = true
) {
    companion object {
        const val LOCATION_DICTIONARY_SERVICE_TIMES_ACTIVE_TAB: String = "service_times_active_tab"
        const val DEFAULT_MESSAGE: String = "Hey! Want to attend Sample Fellowship with me this week? Check out the service times and let me know which one works for you!"
        const val DEFAULT_URL: String = "https://www.fellowship.example/locations"
        const val ONLINE_DEFAULT_MESSAGE: String = "Hey! Want to attend Sample Fellowship Online with me? Check out the service times and let me know which one works for you!"

        /**
         * Reads the cached locations, or an empty list if none are stored or they can't be decoded.
         */
        private fun loadStoredLocations(): List<SharedLocation> {
            // Rows are keyed by the class's simple name, and the fallback keeps the key non-null
            // if reflection returns no name.
            val scopeName = SharedLocation::class.simpleName ?: "NO_CLASS"

            // Only the value column of the first matching row is used, and any further rows are
            // ignored.
            return ObjectStore.database.serializedObjectQueries
                .select(scopeName, null) { _, _, value, _ -> value }
                .executeAsList()
                .firstOrNull()
                ?.let { table ->
                    try {
                        ObjectStore.json.decodeFromString(
                            ListSerializer(SharedLocation.serializer()),
                            table,
                        )
                    } catch (e: Exception) {
                        // A decode failure yields an empty list instead of throwing, so hasError
                        // becomes true once loading finishes.
                        emptyList()
                    }
                } ?: emptyList()
        }
    }

    /**
     * This stays false while loading, so an empty list only counts as an error after isLoading
     * turns false.
     */
    val hasError: Boolean
        get() = !isLoading && locations.isEmpty()
    /**
     * This is false when there is no coordinate or no locations. With one location 200 km away it
     * is true, but adding another 50 km away makes it false.
     */
    val noNearbyLocations: Boolean
        get() =
            locations.isNotEmpty() && locations.all { location ->
                val dist =
                    userLocationCoordinate
                        ?.distance(location.locationCoordinate) ?: Double.MAX_VALUE
                // 160934.4 m == 100 miles
                userLocationCoordinate != null && dist > 160934.4
            }
    val isAuthorized: Boolean
        get() = permissionStatus == LocationPermissionStatus.ALLOWED

    /**
     * This yields zero sections or one, never more.
     */
    internal val globalSections: List<Section>
        get() =
            locations
                .filter { it.isChurchOnline }
                .takeIf { it.isNotEmpty() }
                ?.let { listOf(Section("Global", it)) }
                ?: emptyList()

    /**
     * This always yields exactly one section, even when it is empty. Locations whose distance is
     * null get MAX_VALUE and so sort last.
     */
    internal val sectionsByDistance: List<Section>
        get() =
            locations
                .filterNot(
                    SharedLocation::isChurchOnline,
                ).sortedBy { location ->
                    userLocationCoordinate?.distance(location.locationCoordinate) ?: Double.MAX_VALUE
                }.let { listOf(Section("All Locations (Sorted By Distance)", it)) }

    /**
     * Group names come from stateName and are sorted by plain string order, which is
     * case-sensitive.
     */
    internal val sectionsByStates: List<Section>
        get() =
            locations
                .filterNot(SharedLocation::isChurchOnline)
                .groupBy { it.stateName }
                .toList()
                .sortedBy { (stateName, _) -> stateName }
                .map { (stateName, locations) -> Section(stateName, locations) }
    val sections: List<Section>
        get() = globalSections + (if (userLocationCoordinate != null) sectionsByDistance else sectionsByStates)

    /**
     * An id of "12" matches numeric id 12 or campus code "12". A non-numeric id gives null from
     * toIntOrNull, so only the case-insensitive campus code comparison can match.
     */
    fun location(id: String): SharedLocation? =
        locations.firstOrNull { location ->
            id.compareTo(location.campusCode, ignoreCase = true) == 0 ||
                location.id == id.toIntOrNull()
        }

    fun urlForSharing(location: SharedLocation?): String = location?.url ?: DEFAULT_URL

    /**
     * This builds on urlForSharing, so a null location still gets DEFAULT_URL with the tracking
     * parameters added.
     */
    fun urlForSharingWithQR(location: SharedLocation?): String =
        urlForSharing(location)
            .appendingParameters("utm_source", "sample_app")
            .appendingParameters("utm_campaign", "invite_with_qr-ad_no-dept_app")
            .appendingParameters("utm_medium", "qr_code")

    data class Section(
        val name: String,
        val locations: List<SharedLocation>,
    )
}
