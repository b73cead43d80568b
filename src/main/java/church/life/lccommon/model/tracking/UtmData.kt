/*
 * Holds the seven utm_ query parameters of a tracking link. fromUrl reads them from a URL string
 * through Ktor's Url, and toMap turns an instance back into a map keyed by the same utm_ names,
 * with null meaning the parameter is absent.
 */
package church.life.lccommon.model.tracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import io.ktor.http.Url

@Serializable
data class UtmData(
    @SerialName("utm_id") val id: String? = null,
    @SerialName("utm_name") val name: String? = null,
    @SerialName("utm_source") val source: String? = null,
    @SerialName("utm_medium") val medium: String? = null,
    @SerialName("utm_campaign") val campaign: String? = null,
    @SerialName("utm_term") val term: String? = null,
    @SerialName("utm_content") val content: String? = null,
) {
    fun toMap(): Map<String, String> {
        // The default Json omits properties still equal to their null default, so only set
        // parameters become entries, and content gives the bare string; for example, source "mail"
        // yields utm_source to mail.
        val element = Json.encodeToJsonElement(serializer(), this).jsonObject

        return element.entries.associate { (key, value) ->
            key to value.jsonPrimitive.content
        }
    }

    companion object {
        private val empty: UtmData
            get() = UtmData()

        // Returns null when the URL cannot be parsed or carries no UTM parameters.
        fun fromUrl(urlString: String): UtmData? {
            try {
                val url = Url(urlString)
                val parameters = url.parameters
                val result = UtmData(
                    id = parameters.get("utm_id"),
                    name = parameters.get("utm_name"),
                    source = parameters.get("utm_source"),
                    medium = parameters.get("utm_medium"),
                    campaign = parameters.get("utm_campaign"),
                    term = parameters.get("utm_term"),
                    content = parameters.get("utm_content"),
                )
                // Data-class equality with the all-null instance means the URL had no utm_
                // parameter, so callers get null.
                return if (result != empty) {
                    result
                } else {
                    null
                }
            } catch (e: Exception) {
                return null
            }
        }
    }
}
