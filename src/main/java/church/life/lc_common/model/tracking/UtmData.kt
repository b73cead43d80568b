/*
 * Holds the seven utm_* campaign fields, read from a URL's query string and written back out as a
 * flat string map. fromUrl parses the text with Ktor's Url and fills each field from its matching
 * query key. toMap goes through kotlinx JSON encoding, so the @SerialName names become the map
 * keys.
 */
package church.life.lc_common.model.tracking

import io.ktor.http.Url
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable
data class UtmData(
    @SerialName("utm_id") val id: String? = null,
    @SerialName("utm_name") val name: String? = null,
    @SerialName("utm_source") val source: String? = null,
    @SerialName("utm_medium") val medium: String? = null,
    @SerialName("utm_campaign") val campaign: String? = null,
    @SerialName("utm_term") val term: String? = null,
    @SerialName("utm_content") val content: String? = null
) {
    companion object {
        /**
         * A fresh all-null instance, used to spot a URL that has none of the keys.
         */
        private val empty get() = UtmData()

        // Returns null when the URL is invalid or carries no utm_* parameters
        fun fromUrl(urlString: String): UtmData? {
            try {
                val url = Url(urlString)
                val parameters = url.parameters

                val data = UtmData(
                    id = parameters["utm_id"],
                    name = parameters["utm_name"],
                    source = parameters["utm_source"],
                    medium = parameters["utm_medium"],
                    campaign = parameters["utm_campaign"],
                    term = parameters["utm_term"],
                    content = parameters["utm_content"]
                )
                // Data class equality compares every field, so a single utm_* key present is
                // enough to return the data.
                return if (data == empty) {
                    null
                } else {
                    data
                }
            } catch (e: Exception) {
                return null
            }
        }
    }

    fun toMap(): Map<String, String> {
        // Default Json skips fields still at their null default, so only present keys appear;
        // utm_source=x alone gives {utm_source=x}.
        return Json.encodeToJsonElement(serializer(), this).jsonObject.map { it.key to it.value.jsonPrimitive.content }.toMap()
    }
}
