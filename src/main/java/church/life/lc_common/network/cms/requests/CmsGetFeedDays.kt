/*
 * Describes a CMS feed request whose query parameters are built once, at construction, from the
 * item count and an optional start date.
 */
package church.life.lc_common.network.cms.requests

import church.life.lc_common.network.cms.responses.CmsResponse
import church.life.lc_common.network.common.ApiRequest
import s.a.b.s_2

class CmsGetFeedDays(count: Int, startDate: Long?) : ApiRequest<CmsResponse> {

    override val method: s_2 = s_2.b.b()

    override val parameters: Map<String, String> = buildParameters(count, startDate)

    private fun buildParameters(count: Int, startDate: Long?): Map<String, String> {
        // A count of 10 and no start date give {q=getfeedsmobile, count=10}.
        val map = mutableMapOf(
            "q" to "getfeedsmobile",
            "count" to count.toString(),
        )
        // The start date is only sent when one is given
        startDate?.let { map["startdate"] = it.toString() }

        return map
    }

}
