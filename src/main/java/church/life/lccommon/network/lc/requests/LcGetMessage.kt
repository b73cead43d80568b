package church.life.lccommon.network.lc.requests

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.lc.model.LcMessage

import rs.l1_2

class LcGetMessage(
    id: String,
    include: String?
) : ApiRequest<LcMessage> {
    override val method: l1_2 = l1_2.b.c()
    override val path: String = "v2/messages/$id"

    /**
     * include is sent only when non-null; with null, no query parameters are sent.
     */
    override val parameters: Map<String, String> = mapOf(
        "include" to include
    ).filterNotNull()
}
