/*
 * Deserializes one campus location with kotlinx.serialization and derives display values from it:
 * validity, launch phase, online status, state name, social links, address text and coordinates.
 * Every derived value is a getter, so it is recomputed from the current fields on each read. The
 * online campus is recognised by its slug and gets a fixed description in place of both address
 * forms.
 */
package church.life.lccommon.network.lc.model

import church.life.lccommon.extensions.makeLocationCoordinatePair
import church.life.lccommon.model.locations.LocationsServiceTimes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import io.ktor.http.Url

@Serializable
data class LcLocation(
  @SerialName("id")
  val id: Int,
  @SerialName("guid")
  var guid: String? = null,
  @SerialName("name")
  val name: String,
  @SerialName("phase")
  val phase: String,
  @SerialName("phone")
  val phone: String,
  @SerialName("email")
  val email: String,
  @SerialName("slug")
  val slug: String,
  @SerialName("campusImage")
  val campusImage: String,
  @SerialName("campusPastorImage")
  val campusPastorImage: String,
  @SerialName("facebookId")
  val facebookId: String?,
  @SerialName("instagramId")
  val instagramId: String?,
  @SerialName("url")
  val url: String,
  @SerialName("address")
  val address: LcAddress,
  @SerialName("secondaryAddress")
  val secondaryAddress: LcAddress?,
  @SerialName("staff")
  val staff: List<LcStaff>,
  @SerialName("schedules")
  val schedules: List<LocationsServiceTimes>
) {
  companion object {
    /**
     * Compared ignoring case, so a slug of "INT" also counts as the online campus.
     */
    const val CHURCH_ONLINE_SLUG = "int"
    const val CENTRAL_OFFICES_SLUG = "cen"
  }

  /**
   * guid is the only mutable field and defaults to null, so a record that arrives without one
   * stays invalid until a guid is assigned.
   */
  val isValid: Boolean
    get() = guid != null

  val isPreLaunch: Boolean
    get() = phase == "pre-launch"

  val isChurchOnline: Boolean
    get() = slug.compareTo(CHURCH_ONLINE_SLUG, ignoreCase = true) == 0

  val isCpaApplicable: Boolean
    get() = with (address) {
      // Exact, case-sensitive match: "co" or "colorado" return false.
      state == "CO" || state == "Colorado"
    }

  val stateName: String
    get() = with (address) {
      // The stored state is looked up in usaStateNames and kept as-is when it has no entry; a null
      // state yields an empty string.
      state?.let { s ->
        usaStateNames[s] ?: s
      } ?: ""
    }

  val facebookUrl: String?
    get() = facebookId?.let { "https://facebook.com/pg/$it" }

  val instagramUrl: String?
    get() = instagramId?.let { "https://instagram.com/$it" }

  // Last non-empty path segment of the location's URL
  val slugFromUrl: String?
    get() = Url(url)
      .pathSegments
      .lastOrNull { it.isNotEmpty() }

  val compactAddress: String
    get() {
      return if (isChurchOnline) {
        churchOnlineDescription
      } else {
        // listOfNotNull drops a null street1 and the filter drops an empty one, leaving just the
        // city line.
        listOfNotNull(
          address.street1,
          "${address.city}, ${address.state} ${address.zip}"
        ).filter(String::isNotEmpty)
          .joinToString("\n")
      }
    }

  val fullName: String
    get() = if (isChurchOnline) {
      name
    } else {
      "Life.Church $name"
    }

  val fullAddress: String
    get() {
      return if (isChurchOnline) {
        churchOnlineDescription
      } else {
        listOfNotNull(
          address.street1,
          if (isPreLaunch) null else address.street2,
          "${address.city}, ${address.state} ${address.zip}"
        ).filter(String::isNotEmpty)
          .joinToString("\n")
      }

    }

  val churchOnlineDescription: String
    get() = "Life.Church Online meets anywhere you are with more than 130 services each week."

  val locationCoordinate: Pair<Double, Double>?
    get() = makeLocationCoordinatePair(
      address.latitude?.toDoubleOrNull(),
      address.longitude?.toDoubleOrNull()
    )

}
