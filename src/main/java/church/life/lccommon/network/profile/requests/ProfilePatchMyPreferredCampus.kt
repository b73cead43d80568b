/*
 * PATCH request to v2/people/me that sets the preferred campus in a one-field JSON object body and
 * decodes the reply as a ProfileUser.
 */
package church.life.lccommon.network.profile.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.profile.model.ProfileUser

import io.ktor.http.HttpMethod
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

class ProfilePatchMyPreferredCampus(preferredCampusGuid: String?) : ApiRequest<ProfileUser> {
    override val method: HttpMethod = HttpMethod.Patch
    override val path: String = "v2/people/me"
    override val body: JsonObject = buildJsonObject {
        // A null GUID is sent as an empty string rather than JSON null, so the field is always
        // present in the body.
        put("preferred_campus_guid", JsonPrimitive(preferredCampusGuid ?: ""))
    }
}
