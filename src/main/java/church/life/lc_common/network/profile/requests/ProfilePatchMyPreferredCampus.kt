package church.life.lc_common.network.profile.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.profile.model.ProfileUser

import io.ktor.http.HttpMethod

class ProfilePatchMyPreferredCampus(preferredCampusGuid: String?) : ApiRequest<ProfileUser> {
    override val method: HttpMethod = HttpMethod.Patch
    override val path: String = "v1/people/me"
    /**
     * A null guid is sent as an empty string, so the key is always present.
     */
    override val body: Map<String, String> = mapOf(
        "preferred_campus_guid" to (preferredCampusGuid ?: ""),
    )
}
