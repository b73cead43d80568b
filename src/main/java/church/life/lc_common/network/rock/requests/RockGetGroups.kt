/*
 * GET request for groups, where the optional filter and expand strings become query parameters.
 */
package church.life.lc_common.network.rock.requests

import church.life.lc_common.extensions.filterNotNull
import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.rock.model.RockGroup
import io.ktor.http.HttpMethod

class RockGetGroups(
  filter: String?,
  expand: String?
) : ApiRequest<List<RockGroup>> {
  override val path: String = "api/Groups"

  override val method: HttpMethod = HttpMethod.Get

  /**
   * The map starts with nullable values, and the extension narrows it to the non-null String
   * values that the parameters type requires.
   */
  override val parameters: Map<String, String> = mapOf(
    "\$filter" to filter,
    "\$expand" to expand
  ).filterNotNull()
}
