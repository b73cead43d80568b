/*
 * Routes analytics through one Segment client and a fixed list of three adapters. trackEvent sends
 * screen views as screen calls and all other events as track calls. setUserProperties forwards
 * traits as identify calls. initialize must run before getAnalytics, which throws until a client
 * exists. The remaining members help older Java-facing screens with the version code, ad keywords,
 * install checks and legacy event builders.
 */
package church.life.app.util

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

import church.life.app.util.analyticsAdaptable.AnalyticsAdaptable
import church.life.app.util.analyticsAdaptable.BrazeAnalyticsAdapter
import church.life.app.util.analyticsAdaptable.InstabugAnalyticsAdapter
import church.life.app.util.analyticsAdaptable.SegmentAnalyticsAdapter
import church.life.app.viewmodel.AppViewModel
import church.life.data.model.Location
import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.utils.shouldUseMock
import church.life.lccommon.viewmodel.appstate.segmentFlushInterval

import com.segment.analytics.kotlin.android.Analytics
import com.segment.analytics.kotlin.core.Analytics

/**
 * The app side of lccommon's TrackingUtil: its track and identify handlers land here and are
 * handed to every analytics adapter (Segment, Braze, Instabug).
 */
object TrackingUtil {

    private const val SEGMENT_WRITE_KEY = "YOUR_SEGMENT_WRITE_KEY"
    private const val SEGMENT_STAGING_WRITE_KEY = "YOUR_SEGMENT_STAGING_WRITE_KEY"

    /**
     * The mock environment sends nothing: Segment's hosts point at this machine.
     */
    private const val LOCAL_HOST = "127.0.0.1/v1"

    /**
     * Null until initialize or setupSegmentAnalytics runs. Each setup replaces the client with a
     * new one.
     */
    private var analytics: Analytics? = null

    /**
     * Built on the first track, screen or identify call, so the adapters are not created before
     * something is sent.
     */
    private val adapters: List<AnalyticsAdaptable> by lazy {
        listOf(SegmentAnalyticsAdapter(), BrazeAnalyticsAdapter(), InstabugAnalyticsAdapter())
    }

    fun initialize(application: Application) {
        // The flush interval and environment are read only once here. A later change needs another
        // setupSegmentAnalytics call.
        setupSegmentAnalytics(application, AppViewModel.model.stateFlow.value.segmentFlushInterval, EnvironmentUtil.current)
    }

    fun getAnalytics(): Analytics = analytics ?: error("TrackingUtil.initialize has not run")

    /**
     * Builds the Segment client for the environment; called again when the environment changes.
     */
    fun setupSegmentAnalytics(context: Context, flushInterval: Int, environment: Environment) {
        // Every environment except production, development included, uses the staging key.
        val writeKey = if (environment == Environment.PRODUCTION) SEGMENT_WRITE_KEY else SEGMENT_STAGING_WRITE_KEY
        // The application context is passed so the client never holds on to an Activity.
        analytics = Analytics(writeKey, context.applicationContext) {
            this.flushInterval = flushInterval
            if (shouldUseMock) {
                apiHost = LOCAL_HOST
                cdnHost = LOCAL_HOST
            }
        }
    }

    fun trackEvent(event: String, properties: Map<String, Any?>, options: Map<String, Any>? = null) {
        // Properties without a value are left out.
        val properties = properties.filterNotNull()
        // Screen views go to screen instead of track, and options are not forwarded for them.
        if (event == TrackingEvent.SCREEN_VIEW.value) {
            // With no SCREEN_NAME value, for example properties of only {"a": 1}, the screen is
            // sent with an empty name.
            val screenName = properties[TrackingParameter.SCREEN_NAME.value]?.toString() ?: ""
            adapters.forEach { it.screen(screenName, properties) }
        } else {
            adapters.forEach { it.track(event, properties, options) }
        }
    }

    /**
     * Every adapter receives the same traits.
     */
    fun setUserProperties(traits: Map<String, String>) {
        adapters.forEach { it.identify(traits) }
    }

    /** The installed app's version code, for the older tracking helpers' user properties. */
    val versionCode: Long?
        get() = ContextUtil.getApplicationContext()?.let { context ->
            runCatching { PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)) }.getOrNull()
        }

    /**
     * MoPub's targeting keywords: "key:value" pairs joined by commas, the campus and account first,
     * then the user properties; pairs without a value are left out.
     */
    fun getMopubKeywords(campus: String?, accountId: String?, userProperties: Map<String, String?>): String =
        (mapOf("campus" to campus, "account_id" to accountId) + userProperties)
            .filterValues { it != null }
            .map { (key, value) -> "$key:$value" }
            .joinToString(",")

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. On
            // Android 11 and later it also throws for a package this app cannot see through its
            // manifest queries, so the result is false in that case too.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** The older screens' tap on an action card, by the card's name. */
    @JvmStatic
    fun trackActionCardTap(card: String?) {
        // A null card name is sent as an empty Card attribute.
        church.life.util.TrackingEvent.newBuilder()
            .withEventName("Action Card Tap")
            .withAttribute("Card", card ?: "")
            .build()
            .fire()
    }

    /** Names the older screens' share event: the shared campus and the screen it was shared from. */
    @JvmStatic
    fun trackLocationShareResult(builder: church.life.util.TrackingEvent.Builder, location: Location?, referrer: String?) =
        trackLocationShareResult(builder, location?.name, referrer)

    /**
     * The Location overload above and this SharedLocation overload both reduce to the location
     * name and share the private method below.
     */
    @JvmStatic
    fun trackLocationShareResult(builder: church.life.util.TrackingEvent.Builder, location: SharedLocation?, referrer: String?) =
        trackLocationShareResult(builder, location?.name, referrer)

    /**
     * Only names the event and adds its attributes on the caller's builder; building and firing
     * stay with the caller. For example, a null location and the referrer "home" give Location ""
     * and Referrer "home".
     */
    private fun trackLocationShareResult(builder: church.life.util.TrackingEvent.Builder, locationName: String?, referrer: String?) {
        builder.withEventName("Share Location")
            .withAttribute("Location", locationName ?: "")
            .withAttribute("Referrer", referrer ?: "")
    }
}
