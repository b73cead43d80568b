package church.life.lccommon.network.profile.model

import church.life.lccommon.extensions.appendingParameters
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * A person's current profile.
 */

@Serializable
data class ProfileUser(
    val id: Int,

    @SerialName("alias_id")
    val personAliasId: Int,

    @SerialName("first_name")
    val firstName: String?,

    @SerialName("last_name") val lastName: String?,
    val email: String?,

    @SerialName("birth_date")
    val birthDate: String?,

    @SerialName("age_in_years")
    val age: Int,

    @SerialName("checkin_barcode")
    val checkInBarcode: String?,

    @SerialName("preferred_campus_code")
    val preferredCampusCode: String?,

    @SerialName("preferred_campus_guid")
    val preferredCampusGuid: String?,

    @SerialName("avatar_url")
    internal val _avatarUrl: String?,

    val family: ProfileFamily?,

    @SerialName("phone_numbers")
    internal val phoneNumbers: List<ProfilePhone>?,

    @SerialName("is_developer")
    val isDeveloper: Boolean,

    val identities: List<ProfileIdentity>?,

    @SerialName("easter_badge_earned")
    val easterBadgeEarned: Boolean,

    @SerialName("easter_badge_earned_date")
    val easterBadgeEarnedDate: String?,

    @SerialName("milestones_enabled")
    val milestonesEnabled: Boolean,

    @SerialName("show_serving_schedule")
    val showServingSchedule: Boolean,

    @SerialName("show_connections")
    val showConnections: Boolean,

    @SerialName("privacy_policy_ack")
    val privacyPolicyAck: Boolean?,

    // Creation time, used to build avatarUrl. Optional when decoding; defaults to now.
    private val created: Instant = Clock.System.now()
) {
    /**
     * The avatar URL, with the creation timestamp appended as the "t" query parameter.
     */
    val avatarUrl: String? get() = _avatarUrl?.appendingParameters("t", created.epochSeconds.toString())

    /**
     * Our first and last name joined together into "J Smith".
     */
    val fullName: String get()= listOfNotNull(firstName?.trim(), lastName?.trim())
        .joinToString(" ")
        .trim()

    /**
     * Someone has a birthdate listed
     */
    val hasBirthDate: Boolean get() = !birthDate.isNullOrEmpty()

    /**
     * Someone has an email address listed
     */
    val hasEmail: Boolean get() = !email.isNullOrEmpty()

    /**
     * Someone has a name
     */
    val hasFullName: Boolean get() = fullName.isNotEmpty()

    /**
     * Someone has a street address listed
     */
    val hasMailingAddress: Boolean get() = !(family?.address?.street1?.isBlank() ?: true)

    /**
     * Someone has a phone number listed
     */
    val hasPhoneNumber: Boolean get() = !phoneNumber?.number.isNullOrEmpty()

    /**
     * Someone has a campus
     */
    val hasPreferredCampus: Boolean get() = preferredCampusCode != null

    /**
     * Only the first entry whose kind is exactly "Mobile" counts, compared case-sensitively. Other
     * kinds are ignored, so this is null when the list is null, empty, or has no mobile entry, and
     * hasPhoneNumber is then false even if other numbers exist.
     */
    val phoneNumber: ProfilePhone?
        get() = phoneNumbers?.firstOrNull { it.kind == MOBILE_PHONE_LABEL }

    /**
     * Whether the preferred campus is the Church Online campus code (case-insensitive).
     */
    val isChurchOnline: Boolean get() = preferredCampusCode?.equals(CHURCH_ONLINE_CAMPUS_CODE, true) == true

    /**
     * Constants used by phoneNumber and isChurchOnline to match server-sent values.
     */
    companion object {
        /**
         * Matched with plain equality, so "mobile" or "MOBILE" would not be found.
         */
        const val MOBILE_PHONE_LABEL = "Mobile"
        /**
         * Compared ignoring case, so "int" also counts as Church Online. hasPreferredCampus only
         * checks for null, so an empty code still counts as having a campus.
         */
        const val CHURCH_ONLINE_CAMPUS_CODE = "INT"
    }
}
