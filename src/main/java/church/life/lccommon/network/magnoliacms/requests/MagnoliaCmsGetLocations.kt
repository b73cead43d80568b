/*
 * Requests public locations, optionally narrowed by slug or campus code, and reshapes the list in
 * transform. When results is null the response passes through with null results. Otherwise the
 * filter runs before the sort, and then each remaining location is copied with its campus code
 * added to the special event link.
 */
package church.life.lccommon.network.magnoliacms.requests

import church.life.lccommon.extensions.appendingParameters
import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsLocation
import church.life.lccommon.network.magnoliacms.responses.MagnoliaCmsResponse
import io.ktor.http.HttpMethod

/**
 * Both arguments default to null, so a bare call asks for every public location. In transform each
 * level of the special event chain is copied only when it is non-null. If any level is null, that
 * level is kept as it is and linkUrl is left untouched.
 */
class MagnoliaCmsGetLocations(
    slug: String? = null,
    campusCode: String? = null
) : ApiRequest<MagnoliaCmsResponse<MagnoliaCmsLocation>> {
    override val method = HttpMethod.Get
    override val path = "/.rest/delivery/location"
    override val parameters = mapOf(
        "public" to "true",
        "slug" to slug,
        "campusCode" to campusCode
    ).filterNotNull()

    // Drops the "cen" campus, sorts by name and tags special event links with the location's campus code
    override fun transform(response: MagnoliaCmsResponse<MagnoliaCmsLocation>): MagnoliaCmsResponse<MagnoliaCmsLocation> =
        response.copy(
            results = response.results
                ?.filter { l -> l.campusCode != "cen" }
                ?.sortedBy { l -> l.name }
                ?.map { l ->
                    l.copy(
                        hasSpecialEvent = l.hasSpecialEvent?.let { s ->
                            s.copy(specialEvent = s.specialEvent?.copy(specialEvent0 = s.specialEvent.specialEvent0?.copy(
                                event = s.specialEvent.specialEvent0.event?.copy(
                                    linkUrl = s.specialEvent.specialEvent0.event.linkUrl.appendingParameters(
                                        "location", l.campusCode
                                    )
                                )
                            )))
                        }
                    )
                }
        )
}
