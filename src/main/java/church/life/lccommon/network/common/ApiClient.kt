/*
 * Base for HTTP API clients: a subclass supplies the base URL, shared headers, shared query
 * parameters and an error payload serializer, and send turns an ApiRequest into an ApiResult. Each
 * send builds a new Ktor client, using the mock engine when shouldUseMock is set. The client is
 * configured with lenient JSON, 60-second timeouts, cookies and one retry, and it is closed when
 * the call ends. Failed results are reported to TrackingUtil before they are returned.
 */
package church.life.lccommon.network.common

import church.life.lccommon.network.mock.getMockEngine
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.shouldUseMock
import church.life.lccommon.utils.trackNetworkRequestError
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds

abstract class ApiClient(val baseUrl: String, var accessToken: String? = null) {

    /**
     * Replaces the request's headers on every call, and subclasses override this to add their own.
     */
    open val headers = mapOf<String, String>()
    /**
     * Appended before each request's own parameters, so a key present in both is sent twice.
     */
    open val parameters = mapOf<String, String>()

    private fun HttpClientConfig<*>.configureHttpClient() {
        install(ContentNegotiation) {
            json(
                Json { isLenient = true; ignoreUnknownKeys = true }
            )
        }

        install(HttpTimeout) {
            connectTimeoutMillis = 60.seconds.inWholeMilliseconds
            socketTimeoutMillis = 60.seconds.inWholeMilliseconds
        }

        install(HttpCookies)


        // One extra attempt, spaced by an exponential delay.
        install(HttpRequestRetry) {
            maxRetries = 1
            exponentialDelay()
        }


    }

    /**
     * The decoded value is cast to ErrorResponse, so an override must produce that type; otherwise
     * the status description is used instead.
     */
    open fun errorResponseSerializer(): KSerializer<*> = DefaultErrorResponse.serializer()

    /**
     * A new client is created per call, and send closes it through use.
     */
    fun getClient() = if (shouldUseMock) {
        HttpClient(getMockEngine(this@ApiClient)) {
            configureHttpClient()
        }
    } else {
        HttpClient {
            configureHttpClient()
        }
    }

    suspend inline fun <reified ResponseType> send(
        request: ApiRequest<ResponseType>
    ): ApiResult<ResponseType> = getClient().use { client -> try {
        val method = request.method

        val response = client.prepareRequest {
            this.method = method

            this.headers.clear()
            this@ApiClient.headers.forEach {
                this.headers.append(it.key, it.value)
            }

            val baseUrl = Url(baseUrl)
            url {
                protocol = baseUrl.protocol
                host = baseUrl.host
                port = baseUrl.port
                // Joins the base path and the request path with a slash and skips empty parts:
                // base path "/api" and path "users" give "/api/users", and an empty base path
                // leaves just "users".
                encodedPath = listOf(
                    baseUrl.encodedPath,
                    request.path
                ).filter { it.isNotEmpty() }.joinToString("/")

                this.parameters.clear()
                this@ApiClient.parameters.forEach {
                    this.parameters.append(it.key, it.value)
                }

                request.parameters.forEach {
                    this.parameters.append(it.key, it.value)
                }
            }

            contentType(request.contentType)

            // Only JSON and multipart requests carry a body; any other content type is sent
            // without one, even if body or formData is set.
            if (request.contentType == ContentType.Application.Json) {
                request.body?.let { body ->
                    setBody(body)
                }
            } else if (request.contentType == ContentType.MultiPart.FormData) {
                request.formData?.let { formData ->
                    setBody(
                        MultiPartFormDataContent(formData)
                    )
                }
            }
        }.execute()

        // A failure to deserialize the body or to transform it lands in the catch, which then
        // classifies the response by status and text.
        var apiResult = try {
            ApiResult.success(
                request.transform(response.body<ResponseType>())
            )
        } catch (e: Throwable) {
            val bodyAsText = response.bodyAsText()
            // A 204 with an empty body therefore yields a success holding null.
            val isOk = response.status.value in (200..399)
            // A successful status with an empty body counts as success without a value
            if (isOk && bodyAsText.isEmpty()) {
                ApiResult<ResponseType>(null)
            } else {
                try {
                    val errorResponse = Json { isLenient = true; ignoreUnknownKeys = true }
                        .decodeFromString(errorResponseSerializer(), bodyAsText) as ErrorResponse

                    ApiResult.failure(ApiError(errorResponse.title, errorResponse.message))
                } catch (e: Throwable) {
                    // Body is not a known error payload: fall back to the status description
                    val httpStatusCode = HttpStatusCode.fromValue(response.status.value)

                    // For example, a 404 whose body is not an error payload gives a failure with
                    // message "Not Found" and no title.
                    ApiResult.failure(ApiError(null, httpStatusCode.description))
                }
            }
        }

        if (!apiResult.isSuccess) {
            TrackingUtil.trackNetworkRequestError(response.request, apiResult.errorOrNull())
        }

        apiResult
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of becoming a failure result.
        throw e
    } catch (e: Throwable) {
        // Connection errors, timeouts that outlast the retry and other exceptions become a failure
        // that carries only the exception message.
        ApiResult.failure(ApiError(null, e.message))
    } }
}
