/*
 * Each request type overrides only what differs from these defaults. Method and path are required.
 * Everything else falls back to no parameters, JSON content, no body or form data, and an identity
 * transform of the decoded response.
 */
package church.life.lccommon.network.common

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.PartData
import kotlinx.serialization.json.JsonObject

/**
 * Formalized REST request for low-level access from the ApiClient.
 */
interface ApiRequest<ResponseType> {
    val method: HttpMethod

    /**
     * Relative to the client's base URL.
     */
    val path: String

    /**
     * Empty unless a request overrides it.
     */
    val parameters: Map<String, String>
        get() = mapOf()

    val contentType: ContentType
        get() = ContentType.Application.Json

    /**
     * Sent only with the JSON content type.
     */
    val body: JsonObject?
        get() = null

    /**
     * Sent only with the multipart content type.
     */
    val formData: List<PartData>?
        get() = null

    /**
     * The default returns the response unchanged.
     */
    fun transform(response: ResponseType): ResponseType = response
}
