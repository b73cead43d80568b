/*
 * Describes one call for ApiClient.send. Every member has a default, so a request overrides only
 * what differs from an empty path, POST, no parameters, no body and no form data.
 */
package church.life.lc_common.network.common

import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.http.HttpMethod

/**
 * Formalized REST request for low-level access from the ApiClient.
 */
interface ApiRequest<ResponseType> {
  val path: String
    get() = ""

  val method: HttpMethod
    get() = HttpMethod.Post

  val parameters: Map<String, String>
    get() = mapOf()

  val body: Map<String, Any?>
    get() = mapOf()

  val formData: MultiPartFormDataContent?
    get() = null

  fun transform(response: ResponseType) = response
}
