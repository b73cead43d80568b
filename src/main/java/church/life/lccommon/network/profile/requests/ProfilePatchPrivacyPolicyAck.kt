package church.life.lccommon.network.profile.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.profile.model.ProfileUser
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

class ProfilePatchPrivacyPolicyAck(accepted: Boolean) : ApiRequest<ProfileUser> {
    override val method: HttpMethod = HttpMethod.Patch
    override val path: String = "v2/people/me"
    override val body: JsonObject = buildJsonObject {
        put("privacy_policy_ack", JsonPrimitive(accepted))
    }
}
