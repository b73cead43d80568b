/*
 * Builds the GET request for one message by id. A null include sends no include parameter, and any
 * other value is passed through as given.
 */
package church.life.lccommon.network.lc.requests

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.lc.model.LcMessage

import io.ktor.http.HttpMethod

class LcGetMessage(
    id: String,
    include: String?
) : ApiRequest<LcMessage> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "v2/messages/$id"

    override val parameters: Map<String, String> = mapOf(
        "include" to include
    ).filterNotNull()
}
