package church.life.lccommon.network.giving.requests

import church.life.lccommon.model.giving.GivingAddress
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingDonation
import church.life.lccommon.network.giving.responses.GivingResponse
import kotlinx.serialization.json.JsonObject
import lw.c0_2
import lw.j_2
import rs.l1_2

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
        override val method: l1_2 = l1_2.b.f()
        override val path: String = "logged_out_donations"
        /**
         * As in GivingPostDonation, every scalar key is added even when its value is null. Keep
         * the shared key names in step with that class when changing either.
         */
        override val body: JsonObject?  = c0_2().apply {
            b("amount", j_2.c(amount))
            b("currency", j_2.c(currency))
            b("payment_method", j_2.c(paymentMethod))
            b("fund", j_2.c(fund))
            b("campus", j_2.c(campus))
            b("frequency", j_2.c(frequency))
            // paymentDate is passed as its decimal string, as in GivingPostDonation.
            b("payment_date", j_2.c(paymentDate.toString()))
            b("payment_token", j_2.c(paymentToken))
            b("last4", j_2.c(last4))
            b("tokenization_method", j_2.c(tokenizationMethod))
            b("sms_phone_number", j_2.c(smsPhoneNumber))
            b("name", j_2.c(name))
            b("email", j_2.c(email))
            // address is the only field left out when null. Otherwise its toJsonObject() result is
            // nested under "address".
            address?.toJsonObject()?.let { b("address", it) }
        }.a()


}
