/*
 * Describes a POST to logged_out_donations carrying the same ten payment fields as the signed-in
 * donation body, plus contact details for the giver: SMS phone number, name, email and an optional
 * address. Each scalar key is always present in the body. The address key appears only when an
 * address object is produced.
 */
package church.life.lccommon.network.giving.requests

import church.life.lccommon.model.giving.GivingAddress
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingDonation
import church.life.lccommon.network.giving.responses.GivingResponse
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import io.ktor.http.HttpMethod

/**
 * No parameter has a default, so even the nullable ones must be passed explicitly.
 */
class GivingPostLoggedOutDonation(amount: String?,
                                  currency: String,
                                  paymentMethod: String?,
                                  fund: String?,
                                  campus: String?,
                                  frequency: String?,
                                  paymentDate: Long,
                                  paymentToken: String?,
                                  last4: String?,
                                  tokenizationMethod: String?,
                                  smsPhoneNumber: String?,
                                  name: String?,
                                  email: String?,
                                  address: GivingAddress?,
    ) : ApiRequest<GivingResponse<GivingDonation>> {
        override val method: HttpMethod = HttpMethod.Post
        override val path: String = "logged_out_donations"
        override val body: JsonObject?  = buildJsonObject {
            // Null strings become JsonNull here, so a missing email, for example, is sent as
            // "email": null.
            put("amount", JsonPrimitive(amount))
            put("currency", JsonPrimitive(currency))
            put("payment_method", JsonPrimitive(paymentMethod))
            put("fund", JsonPrimitive(fund))
            put("campus", JsonPrimitive(campus))
            put("frequency", JsonPrimitive(frequency))
            // As in the signed-in request, paymentDate is sent as a string: 42 becomes "42".
            put("payment_date", JsonPrimitive(paymentDate.toString()))
            put("payment_token", JsonPrimitive(paymentToken))
            put("last4", JsonPrimitive(last4))
            put("tokenization_method", JsonPrimitive(tokenizationMethod))
            put("sms_phone_number", JsonPrimitive(smsPhoneNumber))
            put("name", JsonPrimitive(name))
            put("email", JsonPrimitive(email))
            // The address is nested as the object that toJsonObject returns. If address is null,
            // or toJsonObject returns null, no "address" key is written, unlike the scalar fields
            // above.
            address?.toJsonObject()?.let { put("address", it) }
        }


}
