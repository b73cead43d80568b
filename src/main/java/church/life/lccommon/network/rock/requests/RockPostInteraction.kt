/*
 * A POST request that records an operation on an interaction component, sending a JSON body and
 * typed to an Int result.
 */
package church.life.lccommon.network.rock.requests

import church.life.lccommon.network.common.ApiRequest
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import io.ktor.http.HttpMethod

class RockPostInteraction(interactionCompId: Int, operation: String, data: String?) :
    ApiRequest<Int> {
    override val method: HttpMethod = HttpMethod.Post
    override val path: String = "api/LifeChurch/Interactions"
    /**
     * Always asks for achievements, sent as the text true.
     */
    override val parameters: Map<String, String> = mapOf(
        "returnAchievements" to true.toString(),
    )
    override val body = buildJsonObject {
        put("operation", JsonPrimitive(operation))
        put("interactionSummary", JsonPrimitive(""))
        // The component id goes out as a JSON string, not a number.
        put("interactionComponentId", JsonPrimitive(interactionCompId.toString()))
        // A null data becomes an empty string, so the key is always sent.
        put("interactionData", JsonPrimitive(data ?: ""))
    }
}
