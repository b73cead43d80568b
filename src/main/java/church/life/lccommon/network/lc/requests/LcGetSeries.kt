/*
 * Builds the GET request for one series by id, and passes include through only when it is not
 * null.
 */
package church.life.lccommon.network.lc.requests

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.lc.model.LcSeries

import io.ktor.http.HttpMethod

class LcGetSeries(
    id: String,
    include: String?
) : ApiRequest<LcSeries> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "v2/series/$id"

    override val parameters: Map<String, String> = mapOf(
        "include" to include
    ).filterNotNull()
}
