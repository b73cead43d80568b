package church.life.app.util

import church.life.app.R
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.viewmodel.events.updateConfig
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

object RemoteConfigUtil {
  init {
    val configSettings = remoteConfigSettings {
      minimumFetchIntervalInSeconds = fetchIntervalInSeconds
    }

    Firebase.remoteConfig.setConfigSettingsAsync(configSettings)
  }

  private fun updateConfig() {
    val config =
        Firebase.remoteConfig.all
            .map { (key, value) -> Pair(key, value.asString()) }
            .toMap()

    AppViewModel.model.updateConfig(config)
  }

  /**
   * Defaults are applied and published first so the model has values at once. Both listeners run
   * whether or not their step succeeded, so a failed fetch still leaves defaults or the last
   * activated values in place.
   */
  @JvmOverloads
  fun update(onUpdated: Runnable? = null) {
    Firebase.remoteConfig.let { remoteConfig ->
      remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
          .addOnCompleteListener { _ ->
            updateConfig()

            remoteConfig.fetchAndActivate().addOnCompleteListener { _ ->
              updateConfig()
              onUpdated?.run()
            }
          }
    }
  }

  /**
   * The older helpers reach the remote values through this instance; each is read from the app's
   * config state (remote values, with local overrides) at the time of the call.
   */
  @JvmStatic
  fun getInstance() = this

  private val config get() = RemoteConfigUtil2.getConfig()

  val newsfeedShowAnnouncement get() = config.bool(ConfigKey.newsfeed_show_announcement)
  val badgesFeatureEnabled get() = config.string("badges_feature_enabled").toBoolean()
  val easterBadgeFeatureEnabled get() = config.string("easter_badge_feature_enabled").toBoolean()
  val easterBadgeAchievable get() = config.string("easter_badge_achievable").toBoolean()
  val easter2020BadgeTitle get() = config.string("easter_2020_badge_title").orEmpty()
  val easter2020BadgeDescription get() = config.string("easter_2020_badge_description").orEmpty()
  val digitalInvitesButtonTitle get() = config.string("digital_invites_button_title").orEmpty()

  /** The older feed's announcement card: its texts, icon name and the deep link a tap opens. */
  val announcementTitle get() = config.string("announcement_title").orEmpty()
  val announcementDescription get() = config.string("announcement_description").orEmpty()
  val announcementIcon get() = config.string("announcement_icon").orEmpty()
  val deepLinkAnnouncement get() = config.string("announcement_link").orEmpty()

  /**
   * The older feed's candle card shows from day candleDayFrom to day candleDayTo of month
   * candleMonth. Unset, the days are 1 and 0, a window that ends before it starts, so no candle.
   */
  val candleMonth get() = config.string("candle_month")?.toIntOrNull() ?: 0
  val candleDayFrom get() = config.string("candle_day_from")?.toIntOrNull() ?: 1
  val candleDayTo get() = config.string("candle_day_to")?.toIntOrNull() ?: 0

  private const val FIREBASE_DEBUG_CACHE_EXPIRATION = 1L
  private const val FIREBASE_RELEASE_CACHE_EXPIRATION = 3600L
  /**
   * 3600 seconds is one hour between fetches.
   */
  private val fetchIntervalInSeconds: Long
    get() = FIREBASE_RELEASE_CACHE_EXPIRATION
}
