package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingScheduledGift
import church.life.lccommon.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

/**
 * Scheduled gifts live under the subscriptions path, so id 7 gives subscriptions/7.
 */
class GivingDeleteScheduledGift(id: Long) : ApiRequest<GivingResponse<GivingScheduledGift>> {
    override val method: HttpMethod = HttpMethod.Delete
    override val path = "subscriptions/$id"
}
