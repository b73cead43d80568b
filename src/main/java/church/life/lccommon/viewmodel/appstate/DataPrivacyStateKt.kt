/*
 * Decides privacy gating on AppState. A policy applies when myLocation is CPA-applicable, or when
 * GDPR applies by stored geo location or a config override. Sending the user ID and auto check-in
 * are allowed when no policy applies or the latest policy is agreed. Agreement counts only when
 * the stored flag is set and the comparison between the last agreed date and the remote update
 * date does not return true.
 */
@file:JvmName("DataPrivacyStateKt")

package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.extensions.isEarlierThanDateString
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.utils.SettingsUtil

val AppState.canSendUserId: Boolean get() =
    !isPrivacyPolicyApplicable() || hasAgreedLatestPrivacyPolicy

val AppState.canUseAutoCheckInFeature: Boolean get() =
    !isPrivacyPolicyApplicable() || hasAgreedLatestPrivacyPolicy

/**
 * Depends only on applicability, so agreeing to the policy never enables guest giving.
 */
val AppState.canUseGuestGiving: Boolean get() =
    !isPrivacyPolicyApplicable()

/**
 * A null from the date comparison counts as up to date; only an explicit true blocks agreement.
 */
val AppState.hasAgreedLatestPrivacyPolicy: Boolean get() =
    dataPrivacy.hasAgreedPrivacyPolicy && hasToAgreeToLatestPrivacyPolicy != true

val AppState.hasToAgreeToLatestPrivacyPolicy: Boolean? get() =
    SettingsUtil.latestAgreedToPrivacyPolicyDate.isEarlierThanDateString(
        privacyPolicyUpdateDateFromRemote
    )

val AppState.privacyPolicyUpdateDateFromRemote: String? get() =
    config.string(ConfigKey.privacy_policy_update_date)

val AppState.shouldPresentModalPrivacyCheck: Boolean get() =
    shouldPresentModalPrivacyCheck(null)

val AppState.shouldPresentNonModalPrivacyCheck: Boolean get() =
    listOf(
        isPrivacyPolicyApplicable(),
        !dataPrivacy.hasPresentedPrivacyCheck,
        account.isLoggedIn,
        !hasAgreedLatestPrivacyPolicy
    ).all { it }

fun AppState.isGdprApplicableForGeoLocation(): Boolean {
    val geoLocationInfo = dataPrivacy.geoLocationInfo
    return (geoLocationInfo != null && geoLocationInfo.gdpr) ||
            config.bool(ConfigKey.override_gdpr_applicable_for_geo_location)
}

fun AppState.isPrivacyPolicyApplicable(): Boolean =
    myLocation?.isCpaApplicable == true ||
        isGdprApplicableForGeoLocation()

/**
 * With a location given, its CPA flag is used in place of myLocation's; with null, the result
 * matches the modal property.
 */
fun AppState.shouldPresentModalPrivacyCheck(
    location: SharedLocation?
) = if (location == null) {
    isPrivacyPolicyApplicable() && !hasAgreedLatestPrivacyPolicy
} else {
    (location.isCpaApplicable || isGdprApplicableForGeoLocation()) &&
            !hasAgreedLatestPrivacyPolicy
}
