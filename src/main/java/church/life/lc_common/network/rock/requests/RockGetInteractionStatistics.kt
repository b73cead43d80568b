/*
 * GET request for the interaction statistics of one component.
 */
package church.life.lc_common.network.rock.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.rock.model.RockInteractionStatistics
import io.ktor.http.HttpMethod

class RockGetInteractionStatistics(
  interactionComponentId: Int
) : ApiRequest<RockInteractionStatistics> {
  /**
   * The component id goes straight into the path's query string, because this class does not
   * override the parameters map.
   */
  override val path: String = "api/People/GetInteractionStatistics?interactionComponentId=$interactionComponentId"

  override val method: HttpMethod = HttpMethod.Get
}
