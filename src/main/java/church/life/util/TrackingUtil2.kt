/*
 * Sends user properties, events and user identity to several analytics and diagnostics services at
 * once. Each service client is fetched anew on every access through the application context. The
 * initializer pushes base user properties with no user on first use, and setUpUserProperties feeds
 * each property through setUserProperty, which normalizes names before writing them to every
 * service.
 */
package church.life.util

import android.util.Log
import church.life.Settings
import church.life.app.util.ContextUtil
import church.life.app.util.TrackingUtil
import church.life.extensions.toBrazeProperties
import church.life.extensions.toBundle
import church.life.extensions.toSegmentProperties
import church.life.lccommon.network.profile.model.ProfileUser
import church.life.lccommon.utils.EnvironmentUtil
import com.braze.Braze
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.instabug.library.Instabug
import com.newrelic.agent.android.NewRelic
import com.segment.analytics.Analytics
import com.segment.analytics.Traits
import java.util.LinkedHashMap

object TrackingUtil2 {

    private val braze get() = Braze.getInstance(ContextUtil.getApplicationContext())
    private val firebaseAnalytics get() = FirebaseAnalytics.getInstance(ContextUtil.getApplicationContext())
    private val firebaseCrashlytics get() = FirebaseCrashlytics.getInstance()
    private val segmentAnalytics get() = Analytics.with(ContextUtil.getApplicationContext())

    init {
        setUpUserProperties(null)
    }

    @JvmStatic
    fun setUserProperty(name: String, value: String?) {
        // Spaces become underscores; only the Firebase name is cut to 24 characters, its limit for
        // property names, so longer names differ between services. A null value is replaced by an
        // empty string.
        val friendlyName = name.replace(' ', '_')
        firebaseAnalytics.setUserProperty(friendlyName.take(24), (value ?: ""))
        segmentAnalytics.identify(Traits().putValue(friendlyName, value ?: ""))
        NewRelic.setAttribute(friendlyName,  value ?: "")
    }

    @JvmStatic
    fun trackEvent(eventName: String, map: Map<String, Any>?) {
        // Events are dropped entirely while EnvironmentUtil reports staging.
        if (EnvironmentUtil.isStaging) {
            return
        }

        val friendlyName = eventName.replace(' ', '_')

        // Copies the caller's map, so adding the Staging entry never changes it; a null map starts
        // empty.
        val paramMap = map?.toMutableMap() ?: LinkedHashMap()

        // This flag comes from Settings, a separate source from the EnvironmentUtil check above.
        paramMap["Staging"] = Settings.settings().isStaging
        firebaseAnalytics.logEvent(friendlyName, paramMap.toBundle())
        segmentAnalytics.track(friendlyName, paramMap.toSegmentProperties())
        Instabug.logUserEvent(friendlyName)

        braze.logCustomEvent(friendlyName, paramMap.toBrazeProperties())
        NewRelic.recordCustomEvent(friendlyName, paramMap)
    }

    fun identifyUser(user: ProfileUser?) {
        try {
            // The outer userId is null only when user is null, which selects the sign-out branch
            // below.
            val userId = user?.let {
                val userId = it.personAliasId.toString()
                val developer = it.isDeveloper
                firebaseAnalytics.setUserId(userId)
                firebaseCrashlytics.setUserId(userId)
                firebaseCrashlytics.setCustomKey("PersonAliasId", user.personAliasId)
                firebaseCrashlytics.setCustomKey("PersonId", user.id)
                segmentAnalytics.identify(userId)

                // Instabug identity is set only for developers who have an email.
                if (developer) {
                    user.email?.let {
                        Instabug.identifyUser(user.fullName, it)
                    }
                }

                NewRelic.setUserId(userId)

            }

            if (userId == null) {
                firebaseAnalytics.setUserId(null)
                segmentAnalytics.reset()
                Instabug.logoutUser()
            }
        } catch (ex: Exception) {
            // Any failure is logged and swallowed, so callers never see it.
            Log.e("Error identifying user", ex.message ?: "")
        }

    }

    fun setUpUserProperties(user: ProfileUser?) {

        val settings = Settings.settings()
        // With null settings, each safe call yields null and toString turns it into the text
        // "null"; build_number alone stays null and becomes empty in setUserProperty. environment
        // is "production" unless isStaging is exactly true.
        val map = mutableMapOf(
            Pair("build_number", TrackingUtil.versionCode?.toString()),
            Pair("milestones_enrolled", settings?.hasEnrolledMilestones().toString()),
            Pair("milestones_push_enabled", settings?.showCheckinNotifications.toString()),
            Pair("updates_push_enabled", settings?.pushNotifications.toString()),
            Pair("environment", if (settings?.isStaging == true) "staging" else "production"),
            Pair("tv_device", settings?.isTV.toString())
        )

        // campus and is_developer are added only with a user; a missing campus code is sent as
        // empty.
        user?.let {
            map["campus"] = it.preferredCampusCode ?: ""
            map["is_developer"] = it.isDeveloper.toString()
        }

        for ((key, value) in map) {
            setUserProperty(key, value)
        }
    }
}
