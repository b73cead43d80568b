package church.life.lccommon.network.profile.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.profile.model.ProfileOpportunity
import io.ktor.http.HttpMethod

class ProfileGetOpportunities : ApiRequest<List<ProfileOpportunity>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "v2/opportunities"
}
