/*
 * Builds and restores the app state and turns it into key/value maps for tracking. A stored JSON
 * string is decoded back into an `AppState`, or the default state is used. Two extension functions
 * read the account, location, config and device settings into maps keyed by each
 * `TrackingParameter`'s `value` string, with every value a string or null except the user ID.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.utils.countryCode
import church.life.lccommon.utils.languageCode
import church.life.lccommon.utils.locationPermissionStatus
import church.life.lccommon.utils.shouldUseMock
import kotlinx.serialization.decodeFromString

/**
 * Any decode failure prints the exception message and returns null, so callers must supply their
 * own fallback, such as `initialAppState()`.
 */
fun appStateFrom(string: String): AppState? = try {
    ObjectStore.json.decodeFromString<AppState>(string)
} catch (e: Exception) {
    print(e.message)
    null
}

fun initialAppState() = AppState()

val AppState.usingMock: Boolean get() = shouldUseMock

/**
 * Gives null whenever `canSendUserId` is false, even for a logged-in user, so
 * `getCommonProperties` then sends a null user ID.
 */
val AppState.userId: Int? get() = if (canSendUserId) account.user?.personAliasId else null

/**
 * Values are mostly `toString()` of booleans, so a flag arrives as "true" or "false". User ID and
 * campus may be null, and the campus code is upper-cased, so "okc" becomes "OKC".
 */
fun AppState.getCommonProperties() = mapOf(
    TrackingParameter.IS_DEVELOPER to account.isDeveloperMode.toString(),
    TrackingParameter.LOGGED_IN to account.isLoggedIn.toString(),
    TrackingParameter.USER_ID to userId,
    TrackingParameter.PREFERRED_CAMPUS to (myLocation?.campusCode?.uppercase()),
    TrackingParameter.HAS_AGREED_LATEST_PRIVACY_POLICY to hasAgreedLatestPrivacyPolicy.toString(),
    TrackingParameter.BLUETOOTH_CHECK_IN_ENABLED to isBluetoothCheckInEnabled.toString(),
    TrackingParameter.AUTO_CHECK_IN_ENABLED to SettingsUtil.isAutoCheckInEnabled.toString(),
    TrackingParameter.MULTIPLE_ATTENDANCE_ENABLED to this.config.bool(ConfigKey.allow_multiple_attendance).toString(),
    TrackingParameter.AUTO_CHECK_IN_FEATURE_ENABLED to this.isAutoCheckInFeatureEnabled.toString(),
).mapKeys { it.key.value }

/**
 * Shares most entries with `getCommonProperties` but leaves out the user ID and the privacy-policy
 * flag. It adds country, language and location-permission status read from device helpers.
 */
fun AppState.getTraits() = mapOf(
    TrackingParameter.IS_DEVELOPER to account.isDeveloperMode.toString(),
    TrackingParameter.LOGGED_IN to account.isLoggedIn.toString(),
    TrackingParameter.PREFERRED_CAMPUS to (myLocation?.campusCode?.uppercase()),
    TrackingParameter.COUNTRY to countryCode(),
    TrackingParameter.LANGUAGE to languageCode(),
    TrackingParameter.LOCATION_PERMISSION to locationPermissionStatus().value,
    TrackingParameter.BLUETOOTH_CHECK_IN_ENABLED to isBluetoothCheckInEnabled.toString(),
    TrackingParameter.AUTO_CHECK_IN_ENABLED to SettingsUtil.isAutoCheckInEnabled.toString(),
    TrackingParameter.MULTIPLE_ATTENDANCE_ENABLED to this.config.bool(ConfigKey.allow_multiple_attendance).toString(),
    TrackingParameter.AUTO_CHECK_IN_FEATURE_ENABLED to this.isAutoCheckInFeatureEnabled.toString(),
).mapKeys { it.key.value }
