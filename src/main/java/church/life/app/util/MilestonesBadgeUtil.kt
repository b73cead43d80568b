/*
 * Wraps the Easter and badges feature flags, which are stored in Settings. Each availability or
 * achievability getter is true when either the local setting or the matching remote config flag is
 * true, but the setters write only the local setting. Setting one to false therefore has no effect
 * while remote config enables it. Achievement is stored as a date string, and a blank string means
 * the badge has not been achieved.
 */
package church.life.app.util

import church.life.Settings

object MilestonesBadgeUtil {

    @JvmStatic
    val easterIsAchieved : Boolean
        get() = easterAchievedDate.isNotBlank()

    @JvmStatic
    var easterIsAvailable : Boolean
        get() {
            return Settings.settings().easter2020Enabled() || RemoteConfigUtil.getInstance().easterBadgeFeatureEnabled
        }
        set(value) {
            Settings.settings().setEaster2020Enabled(value)
        }

    @JvmStatic
    var badgesIsAvailable : Boolean
        get() {
            return Settings.settings().isBadgesFeatureEnabled || RemoteConfigUtil.getInstance().badgesFeatureEnabled
        }
        set(value) {
            Settings.settings().setIsBadgesFeatureEnabled(value)
        }

    var easterAchievedDate : String
        get() {
            return Settings.settings().easter2020AchievedDate()
        }
        set(value) {
            Settings.settings().setEaster2020AchievedDate(value)
        }

    @JvmStatic
    var easterIsAchievable : Boolean
        get() {
            return Settings.settings().easter2020Achievable() || RemoteConfigUtil.getInstance().easterBadgeAchievable
        }
        set(value) {
            Settings.settings().setEaster2020Achievable(value)
        }

    @JvmStatic
    fun clear() {
        easterIsAchievable = false
        easterAchievedDate = ""
    }
}
