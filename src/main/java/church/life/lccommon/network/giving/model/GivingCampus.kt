/*
 * Models a giving campus decoded with kotlinx.serialization, where the outer class reads the
 * fields of the nested attributes through getters and builds display text and a coordinate pair
 * from the nested location. The isChurchOnline check compares the code with a constant slug, and
 * that result decides whether the compact address is a fixed description or is built from the
 * location parts.
 */
package church.life.lccommon.network.giving.model

import church.life.lccommon.extensions.makeLocationCoordinatePair
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GivingCampus(
    @SerialName("id") val id: String,
    @SerialName("attributes") internal val attributes: Attributes,
) {
    val code get() = attributes.code
    val location get() = attributes.location
    /**
     * Latitude and longitude may both be null, since Location defaults them to null.
     */
    fun getLocationCoordinate() = attributes.location.let { makeLocationCoordinatePair(it.latitude, it.longitude) }
    val name get() = attributes.name
    fun isPreferred() = attributes.isPreferred

    /**
     * With ignoreCase true, a code of "INT" or "Int" still matches the slug.
     */
    val isChurchOnline get() = code.compareTo(CHURCH_ONLINE_SLUG, true) == 0
    private val churchOnlineDescription get() = "Sample Fellowship Online meets anywhere you are with more than 130 services each week."
    /**
     * Example: street1 "1 Main", city "Tulsa", state null, postalCode "74101" gives "1
     * Main\nTulsa, 74101"; street2 and country are not used here.
     */
    fun getCompactAddress() = if (isChurchOnline) churchOnlineDescription else location.run {
        // Street on the first line, "city, state, postal code" on the second; blank parts are left out
        listOfNotNull(
            street1,
            listOfNotNull(city, state, postalCode).joinToString(", ")
                .let { if (it.isBlank()) null else it }
        ).joinToString("\n")
    }

    @Serializable
    data class Attributes(
        @SerialName("name") val name: String,
        @SerialName("code") val code: String,
        @SerialName("preferred") val isPreferred: Boolean,
        @SerialName("location") val location: Location
    )

    /**
     * Every field defaults to null, so a location that lacks any key still decodes.
     */
    @Serializable
    data class Location(
        @SerialName("street1") val street1: String? = null,
        @SerialName("street2") val street2: String? = null,
        @SerialName("city") val city: String? = null,
        @SerialName("state") val state: String? = null,
        @SerialName("country") val country: String? = null,
        @SerialName("postal_code") val postalCode: String? = null,
        @SerialName("latitude") val latitude: Double? = null,
        @SerialName("longitude") val longitude: Double? = null
    )

    companion object {
        const val CHURCH_ONLINE_SLUG = "int"
    }
}
