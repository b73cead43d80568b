/*
 * GET request for v2/people/me/user-properties whose response is decoded directly into a list of
 * ProfileUserProperty records, with no transform applied.
 */
package church.life.lccommon.network.profile.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.profile.model.ProfileUserProperty

import io.ktor.http.HttpMethod

class ProfileGetUserProperties : ApiRequest<List<ProfileUserProperty>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "v2/people/me/user-properties"
}
