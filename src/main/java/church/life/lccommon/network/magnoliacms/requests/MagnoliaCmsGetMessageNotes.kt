/*
 * Requests message notes whose date range covers the given date, newest start first, up to 1000 of
 * them.
 */
package church.life.lccommon.network.magnoliacms.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsMessageNotes
import church.life.lccommon.network.magnoliacms.responses.MagnoliaCmsResponse
import io.ktor.http.HttpMethod

class MagnoliaCmsGetMessageNotes(
    currentDate: String
) : ApiRequest<MagnoliaCmsResponse<MagnoliaCmsMessageNotes>> {
    override val method = HttpMethod.Get
    override val path = "/.rest/delivery/messageNotes"
    /**
     * The same currentDate serves as both bounds, so a note matches when its start is on or before
     * that date and its end on or after it. No value here can be null.
     */
    override val parameters = mapOf(
        "limit" to 1000.toString(),
        "startDate[lte]" to currentDate,
        "endDate[gte]" to currentDate,
        "orderBy" to "startDate desc"
    )
}
