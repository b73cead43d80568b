package church.life.lc_common.network.profile.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.profile.model.ProfileUser

import io.ktor.http.HttpMethod

/**
 * Reads the same v1/people/me resource that the PATCH requests here update.
 */
class ProfileGetMe : ApiRequest<ProfileUser> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "v1/people/me"
}
