package church.life.lccommon.network.profile.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.profile.model.ProfileServingProperties
import io.ktor.http.HttpMethod

class ProfileGetServingProperties : ApiRequest<ProfileServingProperties> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "v2/people/me/serving-properties"
}
