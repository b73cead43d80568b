package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.giving.responses.GivingResponse
import kotlinx.serialization.json.JsonObject
import lw.c0_2
import lw.j_2
import rs.l1_2

class GivingPatchPaymentMethod(
    id: Long,
    name: String?=null,
    expiration: String?=null,
) : ApiRequest<GivingResponse<GivingPaymentMethod>> {
    override val method: l1_2 = l1_2.b.e()
    override val path: String = "payment_methods/$id"
    override val body: JsonObject? = c0_2().apply {
        // A null or empty name is left out, so passing "" never adds a name key.
        name?.takeIf { it.isNotEmpty() }?.let { b("name", j_2.c(it)) }
        // Expiration has no emptiness check, so "" is still added. With both null, neither key is
        // added.
        expiration?.let { b("expiration", j_2.c(it)) }
    }.a()


}
