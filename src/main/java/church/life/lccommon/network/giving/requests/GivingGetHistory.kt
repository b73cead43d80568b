/*
 * Describes a GET of one year's giving history, read as a GivingResponse holding a
 * GivingHistoryResponse.
 */
package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.responses.GivingHistoryResponse
import church.life.lccommon.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

class GivingGetHistory(year: Int) : ApiRequest<GivingResponse<GivingHistoryResponse>> {
    override val method: HttpMethod = HttpMethod.Get
    /**
     * The Int year is interpolated unpadded, so year 5 gives history/5.
     */
    override val path = "history/$year"
}
