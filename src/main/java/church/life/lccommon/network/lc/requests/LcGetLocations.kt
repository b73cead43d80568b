package church.life.lccommon.network.lc.requests

import church.life.lccommon.extensions.appendingParameters
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.lc.model.LcLocation
import church.life.lccommon.utils.EnvironmentUtil

import rs.l1_2

class LcGetLocations : ApiRequest<List<LcLocation>> {
    override val method: l1_2 = l1_2.b.c()
    override val path: String = "v5/locations"
    override val parameters: Map<String, String> = mapOf("include" to "staff,service_schedules")

    /**
     * The "cen" location is removed, and the rest are sorted by name before schedules are
     * adjusted.
     */
    override fun transform(response: List<LcLocation>): List<LcLocation> {
        return response
            .filter { it.slug != "cen" }
            .sortedBy { it.name }
            .map {
                // Outside production, "okc" gets specialServiceTimes appended to its schedules;
                // production data passes through unchanged.
                if (it.slug == "okc") {
                    if (EnvironmentUtil.current != Environment.PRODUCTION) {
                        return@map it.copy(schedules = it.schedules + listOf(specialServiceTimes))
                    }
                }
                return@map it
            }
            .map {
                // Each schedule's buttonUrl gets a location parameter holding the slug; a null
                // buttonUrl stays null.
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
