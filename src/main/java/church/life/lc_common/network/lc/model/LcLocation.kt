/*
 * Wraps a deserialized church location record and derives display values from it: null-safe
 * address parts, coordinates, social links, next-step connections and multi-line address text. The
 * derived values are computed on each access from the stored fields, not cached. Two checks, a
 * case-insensitive slug match and an exact phase match, decide which name, address text and next
 * steps are produced. guid is the only mutable field, and it alone decides validity.
 */
package church.life.lc_common.network.lc.model

import church.life.lc_common.model.locations.LocationsServiceTimes
import kotlinx.serialization.Serializable

@Serializable
data class LcLocation(
    val id: Int,
    var guid: String? = null,
    val name: String,
    val phase: String,
    val phone: String,
    val email: String,
    val slug: String,
    val campusImage: String,
    val campusPastorImage: String,
    val facebookId: String?,
    val instagramId: String?,
    val url: String,
    val address: LcAddress,
    val secondaryAddress: LcAddress?,
    val staff: List<LcStaff>,
    val schedules: List<LocationsServiceTimes>,
) {

    /**
     * A location is considered valid once it has been assigned a guid.
     */
    fun isValid(): Boolean {
        return guid != null
    }

    fun isChurchOnline(): Boolean {
        // The comparison ignores case, so "INT" and "int" both count as the online location.
        return this.slug.equals(CHURCH_ONLINE_SLUG, ignoreCase = true)
    }

    fun isPreLaunch(): Boolean {
        // The phase must match exactly, including case.
        return (this.phase == "pre-launch")
    }

    /**
     * Each address accessor turns a missing address part into an empty string, so callers never
     * see null.
     */
    val latitude: String
        get() {
            return this.address.latitude ?: ""
        }
    val longitude: String get() = this.address.longitude ?: ""
    val street1: String get() = this.address.street1 ?: ""
    val street2: String get() = this.address.street2 ?: ""
    val city: String get() = this.address.city ?: ""
    val state: String get() = this.address.state ?: ""
    val zip: String get() = this.address.zip ?: ""
    val campusImages: LcImages
        get() = LcImages.generate(guid = "")
    val campusPastorImages: LcImages
        get() = LcImages.generate(guid = "")

    /**
     * Latitude/longitude pair, or null when either value is missing or not a number.
     */
    val locationCoordinate: Pair<Double,Double>?
        get() {
            val latitude = this.address.latitude?.toDoubleOrNull()
            val longitude = this.address.longitude?.toDoubleOrNull()
            if (latitude == null || longitude == null) {
                return null
            } else {
               return Pair(latitude, longitude)
            }
        }
    val serviceDays: List<LcServiceDay> get() {
        return listOf()
    }

    /**
     * Pre-launch locations offer a different set of next steps than launched ones.
     */
    val primaryNextSteps: List<LcConnection>
        get() {
            return if (isPreLaunch()) {
                listOf(LcConnection.imNew, LcConnection.question, LcConnection.giving)
            } else {
                listOf(LcConnection.invite, LcConnection.checkIn, LcConnection.giving)
            }
        }

    /**
     * A URL is built only when the id is present; a null id gives a null URL.
     */
    val facebookUrl: String? get() = this.facebookId?.let { "https://facebook.com/pg/${it}" }
    val instagramUrl: String? get() = this.instagramId?.let { "https://instagram.com/${it}" }

    val churchOnlineDescription: String
        get() = "Example Fellowship Online meets anywhere you are with more than 90 services each week."

    /**
     * Full state name for the address' state abbreviation, falling back to the abbreviation itself.
     */
    val stateName: String
        get() {
            val stateName = this.address.state
            return if (stateName != null) {
                // An abbreviation missing from stateNames is returned unchanged, so an unmapped
                // "XX" stays "XX".
                stateNames[stateName] ?: stateName
            } else {
                ""
            }
        }

    val fullName: String get() {
        // The online location keeps its bare name, and every other location gets the fellowship
        // prefix.
        return if (this.isChurchOnline()) this.name else "Example Fellowship ${this.name}"
    }

    val compactAddress: String get() {
        // Null or empty lines are dropped before joining with newlines, so a missing street1
        // leaves only the city, state and zip line.
        return if (this.isChurchOnline()) this.churchOnlineDescription else listOf(this.address.street1,
            "${this.address.city}, ${this.address.state} ${this.address.zip}"
        ).filter { !it.isNullOrEmpty() }.joinToString("\n")
    }

    val fullAddress: String get() {
        // Unlike compactAddress, this includes street2, except for pre-launch locations, where
        // street2 becomes null and is filtered out.
        return if (this.isChurchOnline()) this.churchOnlineDescription else listOf(this.address.street1,
            if (this.isPreLaunch()) null else this.address.street2,
            "${this.address.city}, ${this.address.state} ${this.address.zip}"
        ).filter{ !it.isNullOrEmpty() }.joinToString("\n")
    }

    companion object {
        /**
         * isChurchOnline compares the slug against this value.
         */
        const val CHURCH_ONLINE_SLUG = "int"
        const val CENTRAL_OFFICES_SLUG = "cen"
    }
}
