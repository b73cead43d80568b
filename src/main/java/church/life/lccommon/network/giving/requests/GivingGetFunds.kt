/*
 * Describes a parameterless GET of the funds path, with its reply read as a GivingResponse
 * wrapping a list of GivingFund.
 */
package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

class GivingGetFunds : ApiRequest<GivingResponse<List<GivingFund>>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path = "funds"
}
