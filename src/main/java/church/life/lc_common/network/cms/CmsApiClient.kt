/*
 * Fetches feed days from the content server and wraps the outcome in ApiResult. getFeedDays builds
 * a CmsGetFeedDays request and hands it to sendGetFeedDays, which sends it through the inherited
 * client, decodes the response text as CmsResponse JSON and returns success; any throwable becomes
 * a failure instead of propagating.
 */
package church.life.lc_common.network.cms

import church.life.lc_common.network.cms.requests.CmsGetFeedDays
import church.life.lc_common.network.cms.responses.CmsResponse
import church.life.lc_common.network.common.ApiClient
import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.common.ApiResult

import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.Url

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class CmsApiClient() :
    ApiClient(baseUrl = "https://content-cdn.example") {

    /**
     * By default this asks for up to 50 days, with maxTime left null.
     */
    suspend fun getFeedDays(maxDays: Int = 50, maxTime: Long? = null): ApiResult<CmsResponse> =
        sendGetFeedDays(
            CmsGetFeedDays(maxDays, maxTime)
        )

    /**
     * Takes any request typed to CmsResponse, and only its path is used from the request URL.
     */
    internal suspend inline fun sendGetFeedDays(cmsRequest: ApiRequest<CmsResponse>): ApiResult<CmsResponse> {
        return try {
            val response =  client
                .request<HttpResponse> {
                    this.method = cmsRequest.method
                    setHeaders(headers)
                    // Scheme, host and port come from the client's base URL
                    val resolvedUrl = Url(baseUrl)

                    url {
                        protocol = resolvedUrl.protocol
                        host = resolvedUrl.host
                        port = resolvedUrl.port
                        encodedPath = cmsRequest.path
                        setParameters(cmsRequest, parameters)
                        body = getBody(cmsRequest)
                    }
                }

            // The default Json configuration throws on keys that CmsResponse does not declare, and
            // the catch below turns that into a failure.
            val parsedResponse = Json.decodeFromString<CmsResponse>(response.readText())
            ApiResult.success(parsedResponse)
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }
}
