package church.life.lc_common.network.giving.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.giving.model.GivingScheduledGift
import church.life.lc_common.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

/**
 * Scheduled gifts live under the subscriptions path, so id 7 gives v2/subscriptions/7.
 */
class GivingDeleteScheduledGift(id: Int) : ApiRequest<GivingResponse<GivingScheduledGift>> {
    override val method: HttpMethod = HttpMethod.Delete
    override val path = "v2/subscriptions/$id"
}
