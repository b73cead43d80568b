/*
 * Holds the list of church locations and the user's coordinate, and groups the locations into
 * titled sections for display. The sections getter puts the online locations first under one
 * heading. It then orders the rest either by distance from the user, when a coordinate is known,
 * or alphabetically by state. AppState extension functions pick a location near the user, the
 * user's preferred campus, and a location's regular and special service times. For the service
 * times, a config flag chooses between a built-in fixed schedule and the location's own schedules.
 */
package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.extensions.distance
import church.life.lc_common.network.lc.model.LcConnection
import church.life.lc_common.network.lc.model.LcLocation
import church.life.lc_common.persistence.SerializedStore
import church.life.lc_common.model.config.ConfigKey
import church.life.lc_common.model.locations.LocationsServiceTimes
import kotlinx.datetime.LocalDate

/**
 * The default lists are read from SerializedStore each time an instance is built without them, so
 * a fresh state starts from whatever was last stored.
 */
data class LocationState(
    val isLoading: Boolean = false,
    val locations: List<LcLocation> = SerializedStore.list<LcLocation>(),
    val connections: List<LcConnection> = SerializedStore.list<LcConnection>(),
    val userLocationCoordinate: Pair<Double, Double>? = null,
) {
    /**
     * A titled group of locations; sections returns these in display order.
     */
    data class Section(
        val name: String,
        val locations: List<LcLocation>
    )

    // Matches either the slug (ignoring case) or the numeric id.
    fun location(id: String): LcLocation? = locations.find {
        /**
         * An id such as "42" can match a location's numeric id, while "ABC" can only match a slug
         * like "abc", because toIntOrNull gives null for it.
         */
        id.equals(it.slug, ignoreCase = true) ||
            it.id == id.toIntOrNull()
    }

    /**
     * Some locations get Double.MAX_VALUE: those whose distance cannot be found, and all of them
     * when the user coordinate is null. They sort after every measured location and compare equal
     * among themselves.
     */
    private fun compareByDistance(a: LcLocation, b: LcLocation): Int {
        val aDistance = if (userLocationCoordinate != null) userLocationCoordinate.distance(a.locationCoordinate) ?: Double.MAX_VALUE else Double.MAX_VALUE
        val bDistance = if (userLocationCoordinate != null) userLocationCoordinate.distance(b.locationCoordinate) ?: Double.MAX_VALUE else Double.MAX_VALUE
        return aDistance.compareTo(bDistance)
    }

    /**
     * Only used by sections when a user coordinate exists; sortedWith is stable, so unmeasured
     * locations keep their order from the locations list. Online locations are left out here
     * because globalSections shows them.
     */
    internal val sectionsByDistance: List<Section>
        get() = listOf(
            Section(
                name = "All Locations",
                locations = locations
                    .filter {! it.isChurchOnline }
                    .sortedWith { a, b -> compareByDistance(a, b) }
            )
        )

    /**
     * Non-online locations are grouped by stateName and the groups are sorted by that name; within
     * a group, locations keep their list order. For example, locations in states named Texas,
     * Ohio, Texas give the sections Ohio (1 location) and Texas (2).
     */
    internal val sectionsByStates: List<Section>
        get() = listOf(*locations
            .asSequence()
            .filter { ! it.isChurchOnline }
            .groupBy { it.stateName }
            .toList()
            .sortedBy { it.first }
            .map { Section(it.first, it.second) }
            .toTypedArray()
        )

    internal val globalSections: List<Section>
        get() = locations
            .filter { it.isChurchOnline }
            .run {
                // Returning no section instead of an empty one keeps a "Global" heading from
                // showing when no online location exists.
                if (isEmpty())
                    emptyList()
                else
                    listOf(Section("Global", this))
            }

    /**
     * Because the choice depends on userLocationCoordinate, a copy with a new coordinate switches
     * the layout from per-state groups to a single distance-sorted "All Locations" section.
     */
    val sections: List<Section>
        get() = globalSections + if (userLocationCoordinate != null)
            sectionsByDistance
        else
            sectionsByStates

    /**
     * An empty list only counts as an error once loading is over, so an empty list during loading
     * is not reported.
     */
    val hasError: Boolean
        get() = !isLoading && locations.isEmpty()
}

/**
 * Compared against the value returned by distance in getCurrentLocation; a user closer than this
 * to a location counts as being at it.
 */
const val DISTANCE_INSIDE_LOCATION_IN_METERS = 500

/**
 * Returns the first location in list order that is within range, not the nearest one, so with two
 * locations in range the earlier one wins. It is null when no user coordinate is known.
 */
fun AppState.getCurrentLocation() = location.locations.firstOrNull { location ->
    val userLocationCoordinate = this.location.userLocationCoordinate ?: return@firstOrNull false
    // A location whose distance cannot be computed is skipped rather than treated as inside.
    val distance = userLocationCoordinate.distance(location.locationCoordinate) ?: return@firstOrNull false

    distance < DISTANCE_INSIDE_LOCATION_IN_METERS
}

/**
 * The signed-in user's preferred campus guid takes precedence; the locally stored one is used only
 * when there is no user or the user has none. The matching location must also be valid.
 */
fun AppState.getMyLocation() = location.locations.firstOrNull { location ->
    location.isValid && location.guid == (account.user?.preferredCampusGuid ?: account.localPreferredCampusGuid)
}

// Both suggestions may be the same location, so duplicates are dropped
fun AppState.getSuggestedLocationsSection() = LocationState.Section(
    name = "Suggested",
    locations = listOfNotNull(
        getMyLocation(),
        getCurrentLocation()
    ).toSet().toList()
)

/**
 * With the config flag off, this returns the location's first schedule not marked special, or null
 * if there is none. With it on, every location gets the same fixed weekly schedule, except that
 * the location with slug stw also gets a footnote and an extra starred Sunday time.
 */
fun AppState.serviceTimes(location: LcLocation): LocationsServiceTimes? {
    val shouldAddMockData = config.bool(ConfigKey.use_mock_data_for_special_service_times)
    return if (shouldAddMockData) {
        val addSpecialFootnote = location.slug == "stw"

        LocationsServiceTimes(
            displayOverlay = false,
            title = "Weekly Service Times",
            description = "Weekend services last 60 minutes.",
            serviceFootnotes = if (addSpecialFootnote) listOf(
                LocationsServiceTimes.ServiceFootnote(
                    symbol = "*",
                    footnote = "LifeKids is not available at this time."
                )
            ) else listOf(),
            serviceTypes = listOf(
                LocationsServiceTimes.ServiceType(
                    title = "Service & LifeKids",
                    services = listOf(
                        LocationsServiceTimes.ServiceType.ServiceDay(
                            day = "Saturday",
                            times = listOf<LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime>(
                                LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                    time = "4:00PM"
                                ),
                                LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                    time = "5:30PM"
                                )
                            )
                        ),
                        LocationsServiceTimes.ServiceType.ServiceDay(
                            day = "Sunday",
                            times = if (addSpecialFootnote) listOf<LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime>(
                                LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                    time = "8:30PM"
                                ),
                                LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                    time = "10:00PM"
                                ),
                                LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                    time = "11:30PM"
                                ),
                                LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                    time = "8:00PM",
                                    symbol = "*"
                                )
                            ) else listOf<LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime>(
                                LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                    time = "8:30PM"
                                ),
                                LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                    time = "10:00PM"
                                ),
                                LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                    time = "11:30PM"
                                )
                            )
                        )
                    )
                ),
                LocationsServiceTimes.ServiceType(
                    title = "Switch Youth",
                    services = listOf(
                        LocationsServiceTimes.ServiceType.ServiceDay(
                            day = "Wednesday",
                            times = listOf(
                                LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                    time = "7:00 - 8:30PM"
                                )
                            )
                        )
                    )
                )
            )
        )
    } else {
        location.schedules.firstOrNull { !it.isSpecial }
    }
}

/**
 * Mirrors serviceTimes for special schedules. With the flag off it returns the first schedule
 * marked special. With it on, only the slugs edm and okc get a fixed overlay schedule, differing
 * in background colour and images, and every other location gets null.
 */
fun AppState.specialServiceTimes(
    location: LcLocation
): LocationsServiceTimes? {
    val shouldAddMockData = config.bool(ConfigKey.use_mock_data_for_special_service_times)
    return if (shouldAddMockData) {
        val isEdm = location.slug == "edm"
        val isOkc = location.slug == "okc"

        if (isEdm || isOkc) {
            LocationsServiceTimes(
                displayOverlay = true,
                title = "Christmas Service Times",
                description = "Join us for Christmas this December! Services last 60 minutes.",
                backgroundColor = if (isEdm) {
                    "#FFFFFF"
                } else if (isOkc) {
                    "#000000"
                } else {
                    null
                },
                overlayImageUrl = if (isEdm) {
                    "https://cdn.example/examples/special_service_times/var1-foreground.png"
                } else if (isOkc) {
                    "https://cdn.example/examples/special_service_times/var2-foreground.png"
                } else {
                    null
                },
                backgroundImageUrl = if (isEdm) {
                    "https://cdn.example/examples/special_service_times/var1-background.png"
                } else if (isOkc) {
                    "https://cdn.example/examples/special_service_times/var2-background.png"
                } else {
                    null
                },
                linkText = "Come celebrate the miracle of Christ this holiday season!",
                serviceFootnotes = listOf(),
                serviceTypes = listOf(
                    LocationsServiceTimes.ServiceType(
                        title = "Service & LifeKids",
                        services = listOf(
                            LocationsServiceTimes.ServiceType.ServiceDay(
                                day = "Tuesday",
                                date = LocalDate(2021, 12, 22),
                                times = listOf<LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime>(
                                    LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                        time = "7:00PM"
                                    )
                                )
                            ),
                            LocationsServiceTimes.ServiceType.ServiceDay(
                                day = "Wednesday",
                                date = LocalDate(2021, 12, 23),
                                times = listOf<LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime>(
                                    LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                        time = "5:30PM"
                                    ),
                                    LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                        time = "7:00PM"
                                    )
                                )
                            ),
                            LocationsServiceTimes.ServiceType.ServiceDay(
                                day = "Thursday",
                                date = LocalDate(2021, 12, 24),
                                times = listOf<LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime>(
                                    LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                        time = "2:30PM"
                                    ),
                                    LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                        time = "4:00PM"
                                    ),
                                    LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                        time = "5:30PM"
                                    ),
                                    LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(
                                        time = "7:00PM"
                                    )
                                )
                            )
                        )
                    )
                )
            )
        } else {
            null
        }
    } else {
        location.schedules.firstOrNull { it.isSpecial }
    }
}
