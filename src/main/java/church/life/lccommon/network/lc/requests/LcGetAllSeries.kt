/*
 * Builds the GET request for the series list, sending only the query parameters that apply to the
 * given arguments.
 */
package church.life.lccommon.network.lc.requests

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.lc.model.LcSeries
import church.life.lccommon.network.lc.model.LcSeriesType

import kotlin.math.min

import io.ktor.http.HttpMethod

class LcGetAllSeries(
    type: LcSeriesType?,
    page: Int?,
    includeMessages: Boolean = false
) : ApiRequest<List<LcSeries>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "v2/series"

    /**
     * With includeMessages true and page 5, quantity becomes "2"; page 1 gives "1"; without
     * includeMessages, page is not sent at all. A null type leaves out the type parameter, and
     * filterNotNull turns the nullable entries into the non-null map.
     */
    override val parameters: Map<String, String> = mapOf(
        "include" to if (includeMessages) "messages" else null,
        "quantity" to if (includeMessages && page != null) min(page, 2).toString() else null,
        "type" to type?.code
    ).filterNotNull()
}
