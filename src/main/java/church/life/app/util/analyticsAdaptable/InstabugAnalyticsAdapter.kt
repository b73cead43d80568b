/*
 * Sends screen and event names to Instabug as user-event log entries, dropping all parameters. It
 * identifies the Instabug user only under one environment condition.
 */
package church.life.app.util.analyticsAdaptable

import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.profile.model.ProfileUser
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.utils.SettingsUtil
import com.instabug.library.Instabug

class InstabugAnalyticsAdapter : AnalyticsAdaptable {

    override fun identify(traits: Map<String, String>) {
        // No-op
    }

    override fun screen(screenName: String, parameters: Map<String, Any>) {
        Instabug.logUserEvent("Viewed $screenName")
    }

    override fun track(eventName: String, parameters: Map<String, Any>, contextProperties: Map<String, Any>?) {
        Instabug.logUserEvent("$eventName")
    }

    override fun identify(profileId: Int?, user: ProfileUser?) {
        // Both checks must hold, or identify does nothing; when they do, a null profileId is sent
        // as the text "null".
        if (EnvironmentUtil.current == Environment.PRODUCTION && SettingsUtil.isDeveloperMode) {
            Instabug.identifyUser(user?.fullName, user?.email, "${profileId}")
        }
    }

}
