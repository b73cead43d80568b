package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.extensions.distance
import church.life.lc_common.model.config.ConfigKey
import church.life.lc_common.model.locations.LocationsServiceTimes
import church.life.lc_common.network.lc.model.LcLocation
import kotlinx.datetime.LocalDate

/**
 * Radius for counting the user as at a location. The comparison below is strict, so a distance of
 * exactly 500 is outside.
 */
const val DISTANCE_INSIDE_LOCATION_IN_METERS = 500

/**
 * Returns the first location in list order that is within the radius, not the nearest one. With no
 * user coordinate, or when distance returns null, every location is rejected and the result is
 * null.
 */
fun AppState.getCurrentLocation() = location.locations.firstOrNull { location ->
    val userLocationCoordinate = this.location.userLocationCoordinate ?: return@firstOrNull false
    val distance = userLocationCoordinate.distance(location.locationCoordinate) ?: return@firstOrNull false

    distance < DISTANCE_INSIDE_LOCATION_IN_METERS
}

/**
 * The signed-in user's preferred campus guid takes precedence. The local guid is used only when
 * there is no user or the user's guid is null. Locations not marked isValid never match, so such a
 * guid yields null.
 */
fun AppState.getMyLocation() = location.locations.firstOrNull { location ->
    location.isValid && location.guid == (account.user?.preferredCampusGuid ?: account.localPreferredCampusGuid)
}

// Both suggestions may be the same location, so duplicates are dropped
fun AppState.getSuggestedLocationsSection() = LocationState.Section(
    title = "Suggested",
    items = listOfNotNull(
        getMyLocation(),
        getCurrentLocation()
    ).toSet().toList()
)

/**
 * With the mock flag on, every location gets the same weekly schedule, and only slug "stw" adds
 * the footnote and the starred extra Sunday time. With it off, the first schedule not marked
 * isSpecial is returned, or null if none exists.
 */
fun AppState.serviceTimes(location: LcLocation): LocationsServiceTimes? {
    val shouldAddMockData = config.bool(ConfigKey.use_mock_data_for_special_service_times)
    return if (shouldAddMockData) {
        // The "*" on the extra Sunday time ties it to the footnote with the same symbol, so the
        // two must change together.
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
        // Regular and special schedules share one list and are told apart only by isSpecial.
        location.schedules.firstOrNull { !it.isSpecial }
    }
}

/**
 * Counterpart of serviceTimes. With the mock flag on, only slugs "edm" and "okc" get a schedule
 * and every other location gets null. With it off, the first schedule marked isSpecial is
 * returned.
 */
fun AppState.specialServiceTimes(
    location: LcLocation
): LocationsServiceTimes? {
    val shouldAddMockData = config.bool(ConfigKey.use_mock_data_for_special_service_times)
    return if (shouldAddMockData) {
        val isEdm = location.slug == "edm"
        val isOkc = location.slug == "okc"

        // The two slugs differ only in background colour and image URLs. Their days and times are
        // identical.
        if (isEdm || isOkc) {
            // displayOverlay is true here, while the weekly mock in serviceTimes sets it to false.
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
