/*
 * Builds the GET request for one location by id, and asks for its staff and service schedules in
 * the same response.
 */
package church.life.lccommon.network.lc.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.lc.model.LcLocation

import io.ktor.http.HttpMethod

class LcGetLocation(
    val id: String
) : ApiRequest<LcLocation> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "v5/locations/$id"
    override val parameters: Map<String, String> = mapOf("include" to "staff,service_schedules")
}
