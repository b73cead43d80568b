/*
 * POST request that records an operation on an interaction component, sent as a map of string
 * fields.
 */
package church.life.lc_common.network.rock.requests

import church.life.lc_common.network.common.ApiRequest
import io.ktor.http.HttpMethod

class RockPostInteraction(
  interactionComponentId: Int,
  operation: String,
  interactionData: String?
) : ApiRequest<Int> {
  override val path: String = "api/LifeChurch/Interactions"

  override val method: HttpMethod = HttpMethod.Post

  /**
   * The returnAchievements query flag is always sent as true.
   */
  override val parameters: Map<String, String> = mapOf(
    "returnAchievements" to "true"
  )

  /**
   * InteractionSummary is always empty, and a null interactionData becomes an empty string because
   * the body holds only strings.
   */
  override val body: Map<String, String> = mapOf(
    "Operation" to operation,
    "InteractionSummary" to "",
    "InteractionComponentId" to interactionComponentId.toString(),
    "InteractionData" to (interactionData ?: "")
  )
}
