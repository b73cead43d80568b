/*
 * GET request for the campus list that re-sorts the decoded response by campus name before callers
 * receive it.
 */
package church.life.lc_common.network.profile.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.profile.responses.ProfileCampusesResponse

import io.ktor.http.HttpMethod

class ProfileGetCampuses : ApiRequest<ProfileCampusesResponse> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "v1/campuses"

    override fun transform(response: ProfileCampusesResponse): ProfileCampusesResponse {
        // The copy keeps every other response field and swaps in a new list sorted ascending by
        // name; campuses with equal names keep their received order.
        return response.copy(campuses = response.campuses.sortedBy { it.name })
    }
}
