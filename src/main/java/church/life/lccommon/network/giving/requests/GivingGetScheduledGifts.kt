/*
 * Lists scheduled gifts by a GET on the subscriptions path, the same base that the scheduled-gift
 * delete appends an id to; the reply is a wrapped list.
 */
package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingScheduledGift
import church.life.lccommon.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

class GivingGetScheduledGifts : ApiRequest<GivingResponse<List<GivingScheduledGift>>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path = "subscriptions"
}
