package church.life.lc_common.network.lc.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.lc.model.LcLocation

import s.a.b.s_2

/**
 * Get info about the location with the specified [id].
 */
class LcGetLocation(val id: String) : ApiRequest<LcLocation> {
    override val method = s_2.b.b()
    override val path = "v5/locations/$id"
    /**
     * Same include list as LcGetLocations, so a single location also carries staff and service
     * schedules.
     */
    override val parameters = mapOf("include" to "staff,service_schedules")
}
