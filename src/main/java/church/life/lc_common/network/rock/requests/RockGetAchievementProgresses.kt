/*
 * GET request for achievement progress of one achiever entity type, decoded into a list.
 */
package church.life.lc_common.network.rock.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.rock.model.RockAchievementProgress
import io.ktor.http.HttpMethod

class RockGetAchievementProgresses(
  achieverEntityTypeId: Int
) : ApiRequest<List<RockAchievementProgress>> {
  override val path: String = "api/AchievementTypes/Progress"

  override val method: HttpMethod = HttpMethod.Get

  /**
   * Query values must be strings, so the Int id is converted; includeOnlyEligible is fixed at
   * true.
   */
  override val parameters: Map<String, String> = mapOf(
    "achieverEntityTypeId" to achieverEntityTypeId.toString(),
    "includeOnlyEligible" to "true"
  )
}
