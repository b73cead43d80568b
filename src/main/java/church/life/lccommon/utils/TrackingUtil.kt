/*
 * Converts typed tracking events and parameters into string-keyed maps and hands them to handler
 * functions that other code assigns; with a null handler the call does nothing. Keys become each
 * TrackingParameter's value string, and event parameters keep only non-null values. A separate
 * timer stores start instants by key for endMeasuring to turn into elapsed time.
 */
package church.life.lccommon.utils

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import kotlin.time.Duration

object TrackingUtil {
    var identifyHandler: ((Map<String, String>) -> Unit)? = null

    var trackHandler: ((String, Map<String, Any>, Map<String, Any>?) -> Unit)? = null

    val utmSource: String
        get() {
            return "life_church_${platform.lowercase()}"
        }

    private val measurements: MutableMap<String, kotlinx.datetime.Instant> = mutableMapOf()

    internal fun beginMeasuring(key: String) {
        measurements[key] = kotlinx.datetime.Clock.System.now()
    }

    /**
     * Removes the start instant, so each beginMeasuring yields one duration; returns null if the
     * key was never begun or has already ended.
     */
    internal fun endMeasuring(key: String): Duration? {
        return measurements.remove(key)?.let { startTime ->
            kotlinx.datetime.Clock.System.now().minus(startTime)
        }
    }

    fun identify(traits: Map<TrackingParameter, String>) {
        val properties = traits.mapKeys { it.key.value }
        identifyHandler?.invoke(properties)
    }

    fun trackEvent(
        event: TrackingEvent,
        parameters: Map<TrackingParameter, Any?> = mapOf()
    ) {
        trackEvent(event, parameters, null)
    }

    fun trackEvent(
        event: TrackingEvent,
        parameters: Map<TrackingParameter, Any?> = mapOf(),
        options: Map<TrackingParameter, Any?>?
    ) {
        // If two parameters share a value string, mapKeys keeps the later entry.
        val properties = parameters.filterNotNull().mapKeys { it.key.value }
        trackHandler?.invoke(
            event.value,
            properties,
            options?.filterNotNull()?.mapKeys { it.key.value }
        )
    }
}
