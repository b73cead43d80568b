/*
 * Sends an ApiRequest and wraps the outcome as an ApiResult without throwing. send asks getClient
 * for a new client on every call and closes it in finally. It builds the request from the
 * request's method, the baseUrl's protocol, host and port, the request's path, its parameters and
 * its body, and adds a Bearer Authorization header when accessToken is set. The response is
 * decoded into ResponseType by the JSON feature, and any exception on the way becomes a failure.
 */
package church.life.lc_common.network.common

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.defaultSerializer
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.ParametersBuilder
import io.ktor.http.Url
import kotlinx.serialization.json.Json

/**
 * An error-safe API client that handles any response and returns a success or failure.
 */
abstract class ApiClient(val baseUrl: String) {

  var accessToken: String? = null
  /**
   * The HTTP client.
   */
  open fun getClient(): HttpClient {
    return HttpClient {
      install(JsonFeature) {
        val json = Json {
          ignoreUnknownKeys = true
        }
        serializer = KotlinxSerializer(json)
      }
    }
  }

  suspend inline fun <reified ResponseType> send(request: ApiRequest<ResponseType>): ApiResult<ResponseType> {
    // Any exception is caught here, whether it comes from building the URL, the network call,
    // decoding or closing the client, and it is returned as ApiResult.failure.
    return runCatching {
      val client = getClient()
      try {
      val builder = HttpRequestBuilder().apply {
        method = request.method
        setHeaders(headers)
        val resolvedUrl = Url(baseUrl)
        url {
          protocol = resolvedUrl.protocol
          host = resolvedUrl.host
          port = resolvedUrl.port
          encodedPath = request.path
          setParameters(request, parameters)
          body = getBody(request)
        }
      }

      // Assign body before response.
      val statement = HttpStatement(builder, client)

      val response = statement.receive<HttpResponse>()

      // Returning success.
      ApiResult.success(response.receive<ResponseType>())
      } finally {
        // Closing here releases the per-call client once the response has been decoded, and also
        // when an exception was thrown.
        client.close()
      }
    }.getOrElse {
      // Returning failed attempt.
      ApiResult.failure(it)
    }
  }

  /**
   * Form data takes precedence over body. An empty body map sends EmptyContent; otherwise the map
   * is serialized by the JSON serializer that defaultSerializer finds.
   */
  open fun <ResponseType> getBody(request: ApiRequest<ResponseType>): Any {
    return if (request.formData != null) request.formData!!
      else if (request.body.isEmpty()) EmptyContent
      else defaultSerializer().write(request.body)
  }

  open fun <ResponseType> setParameters(request: ApiRequest<ResponseType>, parameters: ParametersBuilder) {
    // Adding all parameters.
    parameters.clear()
    request.parameters.forEach {
      parameters.append(it.key, it.value)
    }
  }

  fun setHeaders(headers: HeadersBuilder) {
    headers.clear()
    accessToken?.let { token ->
      headers.append(HttpHeaders.Authorization, "Bearer $token")
    }
  }
}
