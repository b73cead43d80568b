/*
 * Exposes the church online stream URL from Firebase Remote Config and refreshes that config
 * whenever the app process resumes. Setup runs in the object's initializer on first access: it
 * registers for process lifecycle events, sets the fetch interval and loads defaults from an XML
 * resource.
 */
package church.life.tv.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import church.life.tv.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object ChurchOnlineUtil : LifecycleObserver {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    enum class Key(val value: String) {
        STREAM_URL("church_online_live_stream_url");
    }

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // With a one-hour minimum interval, fetches made sooner than that are answered from the
        // cached values.
        remoteConfig.setConfigSettingsAsync(
               FirebaseRemoteConfigSettings.Builder()
                     .setMinimumFetchIntervalInSeconds(3600)
                     .build())
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Reads the last activated value, or the XML default until a fetch has been activated.
     */
    @JvmStatic
    @Suppress("unused")
    val streamUrl: String
            get() = remoteConfig.getString(Key.STREAM_URL.value)

    // Refreshes the remote config each time the app comes to the foreground
    @JvmStatic
    @kotlin.Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun update() {
        remoteConfig.fetchAndActivate()
    }
}
