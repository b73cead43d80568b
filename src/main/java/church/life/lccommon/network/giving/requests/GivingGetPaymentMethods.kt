/*
 * Describes a parameterless GET that lists payment methods, read as a wrapped list; the delete
 * request appends an id beneath this same path.
 */
package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

class GivingGetPaymentMethods : ApiRequest<GivingResponse<List<GivingPaymentMethod>>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path = "payment_methods"
}
