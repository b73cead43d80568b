package church.life.lccommon.network.profile.requests

import church.life.lccommon.network.common.ApiRequest
import io.ktor.http.HttpMethod

/**
 * Deletes the signed-in person's account; the reply has no body.
 */
class ProfileDeleteMe : ApiRequest<String?> {
    override val method: HttpMethod = HttpMethod.Delete
    override val path: String = "v2/people/me"
}
