/*
 * Fetches all locations with their staff and service schedules, then reshapes the list on the
 * client. transform runs its steps in a fixed order. It drops the "cen" location and sorts the
 * rest by name. It adds the schedule written in code to "okc" outside production. Last, it tags
 * each schedule's button link with that location's slug.
 */
package church.life.lccommon.network.lc.requests

import church.life.lccommon.extensions.appendingParameters
import church.life.lccommon.model.locations.LocationsServiceTimes
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.lc.model.LcLocation
import church.life.lccommon.utils.EnvironmentUtil
import kotlinx.datetime.LocalDate

import io.ktor.http.HttpMethod

class LcGetLocations : ApiRequest<List<LcLocation>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "v5/locations"
    override val parameters: Map<String, String> = mapOf("include" to "staff,service_schedules")

    /**
     * sortedBy is stable, so two locations with the same name keep their server order. The input
     * list is never changed, because each step builds a new list or a copy. An empty response
     * gives an empty list.
     */
    override fun transform(response: List<LcLocation>): List<LcLocation> {
        return response
            .filter { it.slug != "cen" }
            .sortedBy { it.name }
            .map {
                // Only the "okc" location gets the extra schedule, and only when
                // EnvironmentUtil.current is anything other than PRODUCTION. The schedule is
                // appended after the fetched ones, so it comes last. specialServiceTimes is a
                // getter, so each call builds a fresh object.
                if (it.slug == "okc") {
                    if (EnvironmentUtil.current != Environment.PRODUCTION) {
                        return@map it.copy(schedules = it.schedules + listOf(specialServiceTimes))
                    }
                }
                return@map it
            }
            .map {
                // This step runs after the extra schedule is added, so that schedule's button link
                // also gets the location parameter. For slug "okc", each non-null buttonUrl is
                // passed to appendingParameters with "location" and "okc". A null buttonUrl stays
                // null.
                it.copy(
                    schedules = it.schedules.map { serviceTimes ->
                        serviceTimes.copy(
                            buttonUrl = serviceTimes.buttonUrl?.appendingParameters("location", it.slug)
                        )
                    }
                )
            }
    }
}

/**
 * Holds a holiday schedule written in code rather than fetched, so its text, links and times
 * change only with a release.
 *
 * The "*" passed to the last Sunday time must equal the symbol of the single footnote. That
 * match is what ties the LifeKids notice to that one service. Times built without a marker get
 * no footnote.
 */
val specialServiceTimes: LocationsServiceTimes
    get() = LocationsServiceTimes(
        true, "Christmas Times", "Weekend services last 60 minutes.", "#ffffff",
        "https://assets.site.example/schedules/foreground_image/6/original.png?1669828449",
        "https://assets.site.example/schedules/background_image/6/original.png?1669828449",
        "Let’s celebrate the joy of Christmas together!", "Learn More", "https://www.site.example/christmas",
        listOf(LocationsServiceTimes.ServiceFootnote("*", "LifeKids is not available at this service time.")),
        listOf(
            LocationsServiceTimes.ServiceType(
                "Service & LifeKids",
                listOf(
                    LocationsServiceTimes.ServiceType.ServiceDay(
                        "Saturday", LocalDate(2022, 12, 24),
                        listOf("04:00 PM", "05:30 PM", "07:00 PM", "08:30 PM")
                            .map { LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(it) }
                    ),
                    LocationsServiceTimes.ServiceType.ServiceDay(
                        "Sunday", LocalDate(2022, 12, 25),
                        listOf("08:30 AM", "10:00 AM", "11:30 AM", "04:00 PM", "05:30 PM")
                            .map { LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime(it) } +
                            LocationsServiceTimes.ServiceType.ServiceDay.ServiceTime("08:00 PM", "*")
                    )
                )
            )
        )
    )
