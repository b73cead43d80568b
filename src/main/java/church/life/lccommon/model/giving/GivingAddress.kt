package church.life.lccommon.model.giving

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Represents a person's address
 *
 * @property street The street of the address (e.g. 123 Main)
 * @property city The city of the address (e.g. Portland)
 * @property state The state of the address (e.g. WA)
 * @property postalCode The postal code / zip code of the address (e.g. 97123)
 * @property country The country of the address (e.g. US)
 *
 */
@Serializable
data class GivingAddress(
    @SerialName("street")
    val street: String?,
    @SerialName("city")
    val city: String?,
    @SerialName("state")
    val state: String?,
    @SerialName("postal_code")
    val postalCode: String?,
    @SerialName("country")
    val country: String?
) {
    fun toJsonObject(): JsonObject {
        return buildJsonObject {
            put("street", JsonPrimitive(street))
            put("city", JsonPrimitive(city))
            put("state", JsonPrimitive(state))
            put("postal_code", JsonPrimitive(postalCode))
            put("country", JsonPrimitive(country))
        }
    }
}
