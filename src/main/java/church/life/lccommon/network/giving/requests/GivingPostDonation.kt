/*
 * Describes a POST to donations whose JSON body carries every constructor argument under a
 * snake_case key. The response is parsed as a GivingResponse wrapping a GivingDonation. The key
 * set is fixed, so the body always has ten entries.
 */
package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingDonation
import church.life.lccommon.network.giving.responses.GivingResponse
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import io.ktor.http.HttpMethod

class GivingPostDonation(
    amount: String?,
    currency: String,
    paymentMethod: String?,
    fund: String?,
    campus: String?,
    frequency: String?,
    paymentDate: Long,
    paymentToken: String?,
    last4: String?,
    tokenizationMethod: String?,
) : ApiRequest<GivingResponse<GivingDonation>> {
    override val method: HttpMethod = HttpMethod.Post
    override val path: String = "donations"
    override val body: JsonObject?  = buildJsonObject {
        // JsonPrimitive of a null String yields JsonNull, so a null argument is sent as an
        // explicit null (for example "fund": null) rather than left out.
        put("amount", JsonPrimitive(amount))
        put("currency", JsonPrimitive(currency))
        put("payment_method", JsonPrimitive(paymentMethod))
        put("fund", JsonPrimitive(fund))
        put("campus", JsonPrimitive(campus))
        put("frequency", JsonPrimitive(frequency))
        // The Long is sent as a JSON string, not a number: 42 becomes "42".
        put("payment_date", JsonPrimitive(paymentDate.toString()))
        put("payment_token", JsonPrimitive(paymentToken))
        put("last4", JsonPrimitive(last4))
        put("tokenization_method", JsonPrimitive(tokenizationMethod))
    }


}
