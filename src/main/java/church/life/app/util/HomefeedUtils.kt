/*
 * Decides whether the home feed shows its announcement: remote config can enable it, and staging
 * builds always show it.
 */
package church.life.app.util

import church.life.Settings

object HomefeedUtils {

    @JvmStatic
    val willShowAnnouncement : Boolean
        get() {
            val remoteConfigUtil = RemoteConfigUtil.getInstance()
            val settings = Settings.settings()
            return remoteConfigUtil.newsfeedShowAnnouncement || settings.isStaging
        }
}
