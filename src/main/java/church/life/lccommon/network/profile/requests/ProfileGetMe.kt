package church.life.lccommon.network.profile.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.profile.model.ProfileUser

import io.ktor.http.HttpMethod

/**
 * Reads the same v2/people/me resource that the PATCH requests here update.
 */
class ProfileGetMe : ApiRequest<ProfileUser> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "v2/people/me"
}
