package church.life.lccommon.network.lc.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.lc.model.LcLocation

import rs.l1_2

class LcGetLocation(
    val id: String
) : ApiRequest<LcLocation> {
    override val method: l1_2 = l1_2.b.c()
    override val path: String = "v5/locations/$id"
    /**
     * Staff and service schedules are always embedded; id is inserted into the path as given.
     */
    override val parameters: Map<String, String> = mapOf("include" to "staff,service_schedules")
}
