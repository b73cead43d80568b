/*
 * Reads the church-online switches and addresses from the remote config on every access, and
 * combines two of the switches with the signed-in account's own church-online flag.
 */
package church.life.app.util

import church.life.lccommon.model.config.ConfigKey

object ChurchOnlineUtils {
    /**
     * True when either the account flag or the global all_church_online config switch is on.
     */
    @JvmStatic
    val isChurchOnline: Boolean
        get() = AccountUtil.isChurchOnline || RemoteConfigUtil2.getConfig().bool(
            ConfigKey.all_church_online
        )

    @JvmStatic
    val willShowChurchOnline: Boolean
        get() = (RemoteConfigUtil2.getConfig().bool(ConfigKey.newsfeed_show_church_online)
                || AccountUtil.isChurchOnline)

    /**
     * orEmpty makes these three getters return a non-null String even when the config key has no
     * value.
     */
    @JvmStatic
    val streamUrl: String
        get() = RemoteConfigUtil2.getConfig().string(ConfigKey.church_online_live_stream_url).orEmpty()

    @JvmStatic
    val uiMode: String
        get() = RemoteConfigUtil2.getConfig().string(ConfigKey.church_online_live_ui_mode).orEmpty()

    @JvmStatic
    val webUrl: String
        get() = RemoteConfigUtil2.getConfig().string(ConfigKey.church_online_live_web_url).orEmpty()
}
