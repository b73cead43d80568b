/*
 * GET request for the list of achievement types with a fixed query.
 */
package church.life.lc_common.network.rock.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.rock.model.RockAchievementType
import io.ktor.http.HttpMethod

class RockGetAchievementTypes : ApiRequest<List<RockAchievementType>> {
  override val path: String = "api/AchievementTypes"

  override val method: HttpMethod = HttpMethod.Get

  /**
   * Escaped dollar signs keep the keys literally $filter and $expand; only types with a non-null
   * CategoryId are asked for, with Category expanded and two date attributes requested.
   */
  override val parameters: Map<String, String> = mapOf(
    "\$filter" to "CategoryId ne null",
    "\$expand" to "Category",
    "loadAttributes" to "simple",
    "attributeKeys" to "StartDateTime,EndDateTime"
  )
}
