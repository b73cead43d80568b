/*
 * Relays analytics calls to Segment's Kotlin client, which is fetched from TrackingUtil on each
 * access. Profile ids go out as string user ids and traits as a JSON object. Screens and events
 * carry their parameters converted to JSON, and optional context properties are merged into each
 * tracked event's context.
 */
package church.life.app.util.analyticsAdaptable

import church.life.app.util.TrackingUtil
import church.life.lccommon.extensions.toJsonObject
import church.life.lccommon.network.profile.model.ProfileUser
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.utilities.putInContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class SegmentAnalyticsAdapter : AnalyticsAdaptable {

    /**
     * Last profile id passed to identify, reset to null when identify receives a null id; it is
     * only written here.
     */
    private var userId: Int? = null

    private val segmentAnalytics: Analytics
        get() = TrackingUtil.getAnalytics()

    override fun identify(userId: Int?, user: ProfileUser?) {
        userId?.let {
            segmentAnalytics.identify("$userId")
            this.userId = userId
        } ?: run {
            this.userId = null
        }
    }

    override fun identify(traits: Map<String, String>) {
        segmentAnalytics.identify(buildJsonObject { traits.forEach { put(it.key, it.value) } })
    }

    override fun screen(screenName: String, parameters: Map<String, Any>) {
        segmentAnalytics.screen(
            screenName,
            parameters.toJsonObject(),
        )
    }

    override fun track(eventName: String, parameters: Map<String, Any>, contextProperties: Map<String, Any>?) {
        // The closure copies each context property into the event's context, then returns the
        // event as its result.
        segmentAnalytics.track(eventName, parameters.toJsonObject()) { event ->
            if (event != null && contextProperties != null) {
                contextProperties.toJsonObject().forEach { (key, value) ->
                    event.putInContext(key, value)
                }
            }
            event
        }
    }
}
