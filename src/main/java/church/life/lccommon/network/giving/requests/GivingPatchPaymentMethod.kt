/*
 * Describes a PATCH of one payment method by numeric id. The JSON body holds only the fields the
 * caller supplied.
 */
package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.giving.responses.GivingResponse
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import io.ktor.http.HttpMethod

class GivingPatchPaymentMethod(
    id: Long,
    name: String?=null,
    expiration: String?=null,
) : ApiRequest<GivingResponse<GivingPaymentMethod>> {
    override val method: HttpMethod = HttpMethod.Patch
    override val path: String = "payment_methods/$id"
    override val body: JsonObject? = buildJsonObject {
        // A null or empty name adds no "name" key. With both arguments null, the body is {}.
        name?.takeIf { it.isNotEmpty() }?.let { put("name", JsonPrimitive(it)) }
        // Unlike name, an empty expiration is still sent, as "expiration": "".
        expiration?.let { put("expiration", JsonPrimitive(it)) }
    }


}
