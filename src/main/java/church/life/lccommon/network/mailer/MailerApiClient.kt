/*
 * Sends an app contact or support email through the mailer service and turns the HTTP reply into
 * an ApiResult. sendAppContactEmail wraps its arguments in a MailerPostEmail and copies that
 * request's method, path, query parameters, content type and body into a ktor request builder
 * along with this client's headers. It then runs the request on a client from getClient. The reply
 * is read first as the request's typed body and then as raw text, so an empty 2xx or 3xx reply
 * still counts as success and an error body becomes a failure. Failures are reported to
 * TrackingUtil before they are returned.
 */
package church.life.lccommon.network.mailer

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.common.ErrorResponse
import church.life.lccommon.network.mailer.requests.MailerPostEmail
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackNetworkRequestError

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.http.takeFrom

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json

class MailerApiClient(
    val environment: Environment,
    baseUrl: String = "https://mailer.example",
) : ApiClient(baseUrl) {

    /**
     * Uses the current environment from EnvironmentUtil and the default base URL.
     */
    constructor() : this(EnvironmentUtil.current)

    /**
     * Recomputed on every read; it holds only the Referer header added to each request.
     */
    override val headers: Map<String, String> get() {
        return mapOf(
            "Referer" to "app.example"
        ).filterNotNull()
    }

    suspend fun sendAppContactEmail(
        type: ContactEmailType,
        name: String,
        from: String,
        message: String,
        location: SharedLocation?,
        deviceDetails: String
    ) : ApiResult<EmptyContent?> {
        val request = MailerPostEmail(type, name, from, message, location, deviceDetails)
        // use closes the client once the call finishes, so the client is not kept after this send.
        return getClient().use { client -> try {
            val builder = HttpRequestBuilder().apply {
                method = request.method
                // Clears the builder's own headers so that only this client's headers are sent.
                headers.clear()
                // The qualified receiver is needed because, inside apply, a bare headers means the
                // builder's headers.
                for ((key, value) in this@MailerApiClient.headers) {
                    headers.append(key, value)
                }
                val requestUrl = Url(baseUrl)
                url {
                    takeFrom(requestUrl)
                    appendPathSegments(request.path)
                    // Null values are skipped rather than sent as empty parameters.
                    request.parameters.forEach { (key, value) ->
                        if (value != null) parameters.append(key, value)
                    }
                }
                contentType(request.contentType)
                when (request.contentType) {
                    ContentType.Application.Json -> request.body?.let { setBody(it) }
                    ContentType.MultiPart.FormData -> request.formData?.let { setBody(MultiPartFormDataContent(it)) }
                }
            }
            val response = HttpStatement(builder, client).execute()
            val result: ApiResult<EmptyContent?> = try {
                ApiResult.success(request.transform(response.call.body<EmptyContent>()))
            } catch (bodyError: Throwable) {
                // The body could not be read as the expected type, so inspect the raw text instead
                val text = response.bodyAsText()
                // For example, a 204 reply with no body gives success(null), while a 200 reply
                // whose non-empty text can't be read goes on to error decoding.
                if (response.status.value in 200..399 && text.isEmpty()) {
                    ApiResult.success(null)
                } else {
                    try {
                        val errorResponse = Json { ignoreUnknownKeys = true }
                            .decodeFromString(errorResponseSerializer(), text) as ErrorResponse
                        ApiResult.failure(ApiError(errorResponse.title, errorResponse.message))
                    } catch (decodeError: Throwable) {
                        // As a last resort only the standard reason phrase of the status is kept;
                        // for example, 500 gives Internal Server Error.
                        val description = HttpStatusCode.fromValue(response.status.value).description
                        ApiResult.failure(ApiError(null, description))
                    }
                }
            }
            // Only failures are tracked, together with the request that was actually sent.
            if (!result.isSuccess) {
                TrackingUtil.trackNetworkRequestError(response.request, result.errorOrNull())
            }
            result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other error, such as a connection failure, becomes a failure that carries the
            // exception message.
            ApiResult.failure(ApiError(null, e.message))
        } }
    }
}
