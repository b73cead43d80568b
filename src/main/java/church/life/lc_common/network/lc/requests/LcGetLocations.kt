package church.life.lc_common.network.lc.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.lc.model.LcLocation

import s.a.b.s_2

/**
 * Get a list of all locations, leaving out the one with slug "cen", sorted by name.
 */
class LcGetLocations : ApiRequest<List<LcLocation>> {
    override val method = s_2.b.b()
    override val path = "v5/locations"
    override val parameters = mapOf("include" to "staff,service_schedules")
    override fun transform(response: List<LcLocation>): List<LcLocation> {
        // Filtering runs before sorting, so only kept locations are ordered. sortedBy is stable,
        // so equal names keep server order; empty input yields an empty list.
        return response.filter { it.slug != "cen" }.sortedBy { it.name }
    }
}
