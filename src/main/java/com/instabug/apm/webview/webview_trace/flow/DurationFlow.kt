/*
 * Measures the gap between consecutive tracked events and becomes complete once a gap exceeds the
 * configured throttle. Untracked events are ignored and always accepted. Once complete, getEvent
 * returns the last tracked event flagged true.
 */
package com.instabug.apm.webview.webview_trace.flow

import com.instabug.apm.webview.webview_trace.configuration.WebViewTraceConfigurations
import com.instabug.apm.webview.webview_trace.model.event.WebViewEvent

internal class DurationFlow(
    private val configurations: WebViewTraceConfigurations,
) : EventFlow {

    private var lastEvent: WebViewEvent? = null
    private var throttled = false

    override fun isComplete(): Boolean = throttled

    override fun accept(event: WebViewEvent): Boolean {
        val tracked = event.takeIf { it.isTracked() }
        var isWithinThrottleLimit = true
        tracked?.also { currentEvent ->
            lastEvent?.also { previousEvent ->
                val duration = currentEvent.timeCapture
                    .getDurationMillisStartingFrom(previousEvent.timeCapture)
                // Example: with a throttle of 500 ms, events 600 ms apart return false and set
                // throttled, while a gap of exactly 500 passes. A later short gap clears throttled
                // again.
                isWithinThrottleLimit = duration <= configurations.getThrottleMillis()
                lastEvent = event
                throttled = !isWithinThrottleLimit
            } ?: run {
                lastEvent = event
            }
        }
        return isWithinThrottleLimit
    }

    override fun getEvent(): WebViewEvent? =
        lastEvent?.takeIf { isComplete() }?.withFlag(true)
}
