/*
 * Holds a user profile decoded by kotlinx.serialization from snake_case keys, with derived
 * properties that are recomputed from the stored fields on every access.
 */
package church.life.lc_common.network.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileUser(
    @SerialName("id") val id: Int,
    @SerialName("alias_id") val personAliasId: Int,
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    @SerialName("email") val email: String?,
    @SerialName("checkin_barcode") val checkInBarcode: String?,
    @SerialName("preferred_campus_code") val preferredCampusCode: String?,
    @SerialName("preferred_campus_guid") val preferredCampusGuid: String?,
    @SerialName("avatar_url") val avatarUrl: String?,
    @SerialName("family") val family: ProfileFamily?,
    @SerialName("is_developer") val isDeveloper: Boolean,
    @SerialName("easter_badge_earned") val easterBadgeEarned: Boolean,
    @SerialName("easter_badge_earned_date") val easterBadgeEarnedDate: String?,
    @SerialName("milestones_enabled") val milestonesEnabled: Boolean,
    @SerialName("giving_amount_median") val givingAmountMedian: String?
) {
    /**
     * Trims each name and drops empty parts before joining, so " Ann " and "" give "Ann" with no
     * stray space; two blank names give "".
     */
    val fullName: String
        get() = listOf(firstName.trim(), lastName.trim()).filter { it.isNotEmpty() }.joinToString(separator = " ")

    val hasFullName: Boolean
        get() = fullName.isNotEmpty()

    /**
     * True only when family, its address and street1 are all present and street1 has a
     * non-whitespace character.
     */
    val hasMailingAddress: Boolean
        get() = family?.address?.street1.isNullOrBlank().not()

    /**
     * Only null counts as no campus; an empty or blank code still returns true.
     */
    val hasPreferredCampus: Boolean
        get() = preferredCampusCode != null

    /**
     * The nullable equals returns false for a null code, and ignoreCase lets "int" match.
     */
    val isChurchOnline: Boolean
        get() = preferredCampusCode.equals(CHURCH_ONLINE_CAMPUS_CODE, ignoreCase = true)

    companion object {
        const val CHURCH_ONLINE_CAMPUS_CODE: String = "INT"
    }
}
