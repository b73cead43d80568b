/*
 * Fetches the campus list with a GET to v2/campuses, then transform hands back a copy of the
 * response whose campuses are sorted by name.
 */
package church.life.lccommon.network.profile.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.profile.responses.ProfileCampusesResponse
import io.ktor.http.HttpMethod

public class ProfileGetCampuses : ApiRequest<ProfileCampusesResponse> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "v2/campuses"

    override fun transform(response: ProfileCampusesResponse): ProfileCampusesResponse {
        // copy keeps every other field, and sortedBy builds a new list ordered by ascending name.
        return response.copy(campuses = response.campuses.sortedBy { it.name })
    }
}
