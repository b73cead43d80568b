/*
 * GET request for streak types, decoded as a list of streak-type records; only path and method are
 * set.
 */
package church.life.lc_common.network.rock.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.rock.model.RockMilestonesStreakType
import io.ktor.http.HttpMethod

class RockGetMilestonesStreakTypes : ApiRequest<List<RockMilestonesStreakType>> {
  override val path: String = "api/StreakTypes"

  override val method: HttpMethod = HttpMethod.Get
}
