package church.life.lc_common.network.giving.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.giving.model.GivingPaymentMethod
import church.life.lc_common.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

/**
 * The Long id is written into the path as a decimal number, so id 42 gives v2/payment_methods/42.
 */
class GivingDeletePaymentMethod(id: Long) : ApiRequest<GivingResponse<GivingPaymentMethod>> {
    override val method: HttpMethod = HttpMethod.Delete
    override val path = "v2/payment_methods/$id"
}
