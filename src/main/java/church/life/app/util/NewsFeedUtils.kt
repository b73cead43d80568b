/*
 * Reads the news-feed announcement flag from remote config on every access.
 */
package church.life.app.util

import church.life.lccommon.model.config.ConfigKey

object NewsFeedUtils {
    @JvmStatic
    val willShowAnnouncement: Boolean get() {
        return (RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_announcement))
    }
}
