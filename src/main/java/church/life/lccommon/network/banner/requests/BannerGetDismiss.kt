/*
 * Describes a GET request to the dismiss endpoint for one banner, sending its id as _id and
 * returning the raw HTTP response.
 */
package church.life.lccommon.network.banner.requests

import church.life.lccommon.network.common.ApiRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

class BannerGetDismiss(val id: String): ApiRequest<HttpResponse> {
    override val method = HttpMethod.Get
    override val path = "dismiss"

    override val parameters
        get() = mapOf("_id" to id)
}
