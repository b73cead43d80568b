/*
 * Describes a parameterless GET of the campuses path; its reply is decoded as a GivingResponse
 * wrapping a list of GivingCampus.
 */
package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

class GivingGetCampuses : ApiRequest<GivingResponse<List<GivingCampus>>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path = "campuses"
}
