/*
 * GET request for the streak data of several streak types at once.
 */
package church.life.lc_common.network.rock.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.rock.model.RockMilestonesStreakData
import io.ktor.http.HttpMethod

class RockGetMilestonesStreakData(streakTypeIds: List<Int>) : ApiRequest<List<RockMilestonesStreakData>> {
  /**
   * The ids are joined into one path segment, so [3, 7] gives StreakData/3,7, while an empty list
   * leaves the path ending at StreakData/.
   */
  override val path: String = "api/StreakTypes/StreakData/${streakTypeIds.joinToString(",")}"

  override val method: HttpMethod = HttpMethod.Get
}
