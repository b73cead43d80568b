/*
 * GET request for campuses, decoded as a list; only path and method are set, with no parameters
 * overridden.
 */
package church.life.lc_common.network.rock.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.rock.model.RockCampus
import io.ktor.http.HttpMethod

class RockGetCampuses : ApiRequest<List<RockCampus>> {
  override val path: String = "api/Campuses"

  override val method: HttpMethod = HttpMethod.Get
}
