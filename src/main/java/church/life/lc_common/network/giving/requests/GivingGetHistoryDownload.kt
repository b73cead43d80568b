package church.life.lc_common.network.giving.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.giving.model.GivingHistoryDownload
import church.life.lc_common.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

/**
 * Fetches one history download by numeric id, so id 5 gives v2/history_downloads/5.
 */
class GivingGetHistoryDownload(id: Int) : ApiRequest<GivingResponse<GivingHistoryDownload>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path = "v2/history_downloads/$id"
}
