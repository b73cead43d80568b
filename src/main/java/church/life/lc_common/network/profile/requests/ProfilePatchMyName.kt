/*
 * PATCH request to v1/people/me that sends first_name and last_name exactly as given, blank
 * strings included, and decodes the reply as a ProfileUser.
 */
package church.life.lc_common.network.profile.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.profile.model.ProfileUser

import io.ktor.http.HttpMethod

class ProfilePatchMyName(firstName: String, lastName: String) : ApiRequest<ProfileUser> {
    override val method: HttpMethod = HttpMethod.Patch
    override val path: String = "v1/people/me"
    override val body: Map<String, String> = mapOf(
        "first_name" to firstName,
        "last_name" to lastName,
    )
}
