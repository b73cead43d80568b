package church.life.lc_common.network.giving.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.giving.model.GivingPaymentMethod
import church.life.lc_common.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

/**
 * Sends a GET to the collection path that GivingDeletePaymentMethod extends with an id.
 */
class GivingGetPaymentMethods : ApiRequest<GivingResponse<List<GivingPaymentMethod>>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path = "v2/payment_methods"
}
