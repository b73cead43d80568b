package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

/**
 * The Long id is written into the path as a decimal number, so id 42 gives payment_methods/42.
 */
class GivingDeletePaymentMethod(id: Long) : ApiRequest<GivingResponse<GivingPaymentMethod>> {
    override val method: HttpMethod = HttpMethod.Delete
    override val path = "payment_methods/$id"
}
