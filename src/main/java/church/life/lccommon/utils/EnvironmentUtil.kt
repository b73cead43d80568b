/*
 * Stores the selected environment and the access token as strings in SettingsUtil. It reads them
 * back on every access instead of caching them. The environment is saved by enum name and parsed
 * with Environment.from.
 */
package church.life.lccommon.utils

import church.life.lccommon.network.common.Environment

object EnvironmentUtil {
    var current: Environment
        get() = Environment.from(SettingsUtil.getStringOrNull("environment"))
        set(newEnvironment) {
            SettingsUtil.setString("environment", newEnvironment.name)
        }
    /** Any environment other than production (as the older Settings.isStaging reads it). */
    val isStaging: Boolean
        get() = current != Environment.PRODUCTION
    var accessToken: String?
        get() = SettingsUtil.getStringOrNull("accessToken")
        set(newAccessToken) {
            // A null token is passed straight to setString.
            SettingsUtil.setString("accessToken", newAccessToken)
        }
}
