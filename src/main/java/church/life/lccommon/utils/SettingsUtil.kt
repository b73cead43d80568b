/*
 * Persists app settings through AppPrefs.store(), with one typed property per stored key. Every
 * property delegates to the generic getBoolean, getStringOrNull, setBoolean and setString helpers.
 * Those helpers use an in-memory map instead whenever a store call throws NullPointerException.
 * Map values last only for the process, and nothing here copies them into the store later.
 * Nullable string properties delete their key when set to null, so a null read means the key was
 * never set or was cleared.
 */
package church.life.lccommon.utils

import church.life.lccommon.model.tracking.LocationPermissionStatus
import prefs.AppPrefs

object SettingsUtil {
    /**
     * Properties find saved data by these key strings, not by the constant names; changing a
     * string leaves older values unread, and the getters then return false or null.
     */
    private const val HAS_AGREED_PRIVACY_POLICY: String = "has_agreed_cpa"
    private const val LATEST_AGREED_TO_PRIVACY_POLICY_DATE: String = "latest_agreed_to_privacy_policy_date"
    private const val HAS_DISMISSED_SERVING_ONBOARDING: String = "has_dismissed_serving_onboarding"
    private const val PREFERRED_CAMPUS_GUID_KEY: String = "preferred_campus_guid"
    private const val IS_APPLY_PAY_SELECTED_KEY: String = "ApplePayIsDefault"
    private const val IS_DEVELOPER_MODE_KEY: String = "is_developer_mode"
    private const val IS_GUEST_MODE_KEY: String = "is_guest_mode"
    private const val LOCATION_PERMISSION_STATUS: String = "location_permission_status"
    private const val MILESTONES_ENROLLED: String = "milestones_enrolled"
    private const val IS_GOOGLE_PAY_AVAILABLE: String = "is_google_pay_available"
    private const val IS_GOOGLE_PAY_SETUP: String = "is_google_pay_setup"
    private const val IS_AUTO_CHECK_IN_ENABLED: String = "auto_check_in_enabled"
    private const val IS_GIVING_AMOUNT_CHART_SELECTED: String = "is_giving_amount_chart_selected"
    private const val FORCE_BLUETOOTH_DETECTION: String = "force_bluetooth_detection"
    private const val IS_TV: String = "is_tv"

    // In-memory fallback used when the preference store is unavailable.
    private val map: MutableMap<String, Any?> = mutableMapOf()

    /**
     * Empties the fallback map before touching the store, so afterwards every getter returns its
     * default or null, whichever backing held the value.
     */
    fun clearAllSettings() {
        map.clear()
        try {
            AppPrefs.store().clear()
        } catch (e: NullPointerException) {
            map.clear()
        }
    }

    /**
     * Each call writes to exactly one backing: the store, or the map only if the store throws. An
     * earlier map entry is therefore left in place once the store works again.
     */
    fun setBoolean(key: String, value: Boolean) {
        try {
            AppPrefs.store().putBoolean(key, value)
        } catch (e: NullPointerException) {
            map[key] = value
        }
    }

    /**
     * Reads the store first and looks in the map only if that throws, so a map value stays hidden
     * while the store is reachable. In fallback, a missing key or a non-Boolean entry gives
     * defaultValue.
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return try {
            AppPrefs.store().getBoolean(key, defaultValue)
        } catch (e: NullPointerException) {
            map[key] as? Boolean ?: defaultValue
        }
    }

    /**
     * In fallback, a missing key or a non-String entry reads as null.
     */
    fun getStringOrNull(key: String): String? {
        return try {
            AppPrefs.store().getString(key)
        } catch (e: NullPointerException) {
            map[key] as? String
        }
    }

    /**
     * Null removes the key instead of storing a null, in the store or, if that throws, in the map.
     */
    fun setString(key: String, value: String?) {
        if (value != null) {
            try {
                AppPrefs.store().putString(key, value)
            } catch (e: NullPointerException) {
                map[key] = value
            }
        } else {
            try {
                AppPrefs.store().remove(key)
            } catch (e: NullPointerException) {
                map.remove(key)
            }
        }
    }

    var hasAgreedPrivacyPolicy: Boolean
        get() = getBoolean(HAS_AGREED_PRIVACY_POLICY)
        set(value) {
            setBoolean(HAS_AGREED_PRIVACY_POLICY, value)
        }

    /**
     * The string is stored and returned verbatim; this object does no date parsing.
     */
    var latestAgreedToPrivacyPolicyDate: String?
        get() = getStringOrNull(LATEST_AGREED_TO_PRIVACY_POLICY_DATE)
        set(value) = setString(LATEST_AGREED_TO_PRIVACY_POLICY_DATE, value)

    var hasDismissedServingOnboarding: Boolean
        get() = getBoolean(HAS_DISMISSED_SERVING_ONBOARDING)
        set(value) {
            setBoolean(HAS_DISMISSED_SERVING_ONBOARDING, value)
        }

    var preferredCampusGuid: String?
        get() = getStringOrNull(PREFERRED_CAMPUS_GUID_KEY)
        set(value) = setString(PREFERRED_CAMPUS_GUID_KEY, value)

    var isApplePaySelected: Boolean
        get() = getBoolean(IS_APPLY_PAY_SELECTED_KEY)
        set(value) {
            setBoolean(IS_APPLY_PAY_SELECTED_KEY, value)
        }

    var isDeveloperMode: Boolean
        get() = getBoolean(IS_DEVELOPER_MODE_KEY)
        set(value) {
            setBoolean(IS_DEVELOPER_MODE_KEY, value)
        }

    var isGuestMode: Boolean
        get() = getBoolean(IS_GUEST_MODE_KEY)
        set(value) {
            setBoolean(IS_GUEST_MODE_KEY, value)
        }

    var isGooglePayAvailable: Boolean
        get() = getBoolean(IS_GOOGLE_PAY_AVAILABLE)
        set(value) {
            setBoolean(IS_GOOGLE_PAY_AVAILABLE, value)
        }

    var isGooglePaySetup: Boolean
        get() = getBoolean(IS_GOOGLE_PAY_SETUP)
        set(value) {
            setBoolean(IS_GOOGLE_PAY_SETUP, value)
        }

    /**
     * Stored as the enum constant's name, e.g. a constant X is saved as "X". Reading calls
     * valueOf, which throws IllegalArgumentException if the saved name no longer matches any
     * constant.
     */
    var locationPermissionStatus: LocationPermissionStatus?
        get() = getStringOrNull(LOCATION_PERMISSION_STATUS)?.let { LocationPermissionStatus.valueOf(it) }
        set(value) {
            setString(LOCATION_PERMISSION_STATUS, value?.name)
        }

    var isAutoCheckInEnabled: Boolean
        get() = getBoolean(IS_AUTO_CHECK_IN_ENABLED)
        set(value) {
            setBoolean(IS_AUTO_CHECK_IN_ENABLED, value)
        }

    var milestonesEnrolled: Boolean
        get() = getBoolean(MILESTONES_ENROLLED, false)
        set(value) {
            setBoolean(MILESTONES_ENROLLED, value)
        }

    var isGivingAmountChartSelected: Boolean
        get() = getBoolean(IS_GIVING_AMOUNT_CHART_SELECTED)
        set(value) {
            setBoolean(IS_GIVING_AMOUNT_CHART_SELECTED, value)
        }

    var forceBluetoothDetection: Boolean
        get() = getBoolean(FORCE_BLUETOOTH_DETECTION)
        set(value) {
            setBoolean(FORCE_BLUETOOTH_DETECTION, value)
        }
}
