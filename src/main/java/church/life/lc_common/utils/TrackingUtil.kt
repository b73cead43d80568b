/*
 * Sends analytics events to an optional trackingHandler as an event name plus a string-keyed
 * parameter map. It also times intervals between paired begin and end calls that share a key.
 */
package church.life.lc_common.utils

import church.life.lc_common.extensions.filterNotNull
import church.life.lc_common.model.tracking.TrackingEvent
import church.life.lc_common.model.tracking.TrackingParameter

import kotlin.time.Duration

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

object TrackingUtil {
    var trackingHandler: ((String, Map<String, Any?>) -> Unit)? = null
    /**
     * Holds start instants keyed by caller-chosen strings. Beginning the same key again overwrites
     * the earlier start.
     */
    private val measurements: MutableMap<String, Instant> = mutableMapOf()

    internal fun beginMeasuring(key: String) {
        measurements[key] = Clock.System.now()
    }

    /**
     * Removing the entry means each start is used by one end call only. The result is null if no
     * beginMeasuring call is pending for this key.
     */
    internal fun endMeasuring(key: String): Duration? {
        return measurements.remove(key)?.let {
            Clock.System.now() - it
        }
    }

    fun trackEvent(event: TrackingEvent, parameters: Map<TrackingParameter, Any?> = mapOf()) {
        // Each parameter key is replaced by its name, so the handler sees plain strings. With no
        // handler set, the event is dropped.
        val map = parameters.filterNotNull().map { it.key.name to it.value }.toMap()
        trackingHandler?.invoke(event.name, map)
    }

}
