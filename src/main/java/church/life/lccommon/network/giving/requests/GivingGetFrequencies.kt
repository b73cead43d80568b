/*
 * Describes a parameterless GET of the frequencies path; its reply is decoded as a GivingResponse
 * wrapping a list of GivingFrequency.
 */
package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

class GivingGetFrequencies : ApiRequest<GivingResponse<List<GivingFrequency>>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path = "frequencies"
}
