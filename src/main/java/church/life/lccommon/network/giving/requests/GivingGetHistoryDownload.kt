package church.life.lccommon.network.giving.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.giving.model.GivingHistoryDownload
import church.life.lccommon.network.giving.responses.GivingResponse
import io.ktor.http.HttpMethod

/**
 * Fetches one history download by numeric id, so id 5 gives history_downloads/5.
 */
class GivingGetHistoryDownload(id: Int) : ApiRequest<GivingResponse<GivingHistoryDownload>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path = "history_downloads/$id"
}
