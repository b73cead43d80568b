/*
 * Describes a GET for one payment method, putting the given id into the path and expecting a
 * GivingResponse that wraps a GivingPaymentMethod.
 */
package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

class GivingGetPaymentMethod(id: String) : ApiRequest<GivingResponse<GivingPaymentMethod>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "payment_methods/$id"



}
