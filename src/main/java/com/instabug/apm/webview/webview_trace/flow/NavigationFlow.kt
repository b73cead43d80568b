/*
 * Runs a state machine over event type codes. It completes after the sequence type 4, type 0, then
 * a type 5 NavigationRequestEvent without a gesture, or when a type 0 arrives outside IDLE and
 * WAITING. The start event is stored flagged true and is returned only once COMPLETE. accept
 * returns false exactly when the state moves to PENDING or COMPLETE.
 */
package com.instabug.apm.webview.webview_trace.flow

import com.instabug.apm.webview.webview_trace.model.event.NavigationRequestEvent
import com.instabug.apm.webview.webview_trace.model.event.WebViewEvent

internal class NavigationFlow : EventFlow {

    private var state = NavigationState.IDLE
    private var event: WebViewEvent? = null

    override fun isComplete(): Boolean = state == NavigationState.COMPLETE

    override fun getEvent(): WebViewEvent? = event?.takeIf { isComplete() }

    // Dispatches on the numeric type code carried by the event
    override fun accept(event: WebViewEvent): Boolean =
        when (event.type) {
            0 -> handleStart(event)
            5 -> handleEnd(event)
            4 -> handleReset()
            else -> handleOther()
        }

    /**
     * Example: from READY a type 0 completes at once, while from IDLE it only moves to READY and
     * stores nothing.
     */
    private fun handleStart(event: WebViewEvent): Boolean {
        when {
            state == NavigationState.WAITING -> state = NavigationState.PENDING
            state == NavigationState.IDLE -> {
                resetState()
                return true
            }

            else -> state = NavigationState.COMPLETE
        }
        this.event = event.withFlag(true)
        return false
    }

    private fun handleEnd(event: WebViewEvent): Boolean {
        // Outside this case, any type 5 event, including one with a gesture, drops the stored
        // event and returns to READY.
        if (state == NavigationState.PENDING && event.isPendingEvent()) {
            state = NavigationState.COMPLETE
            return false
        }
        resetState()
        return true
    }

    private fun WebViewEvent.isPendingEvent(): Boolean = this is NavigationRequestEvent && !hasGesture()

    private fun handleOther(): Boolean {
        when (state) {
            NavigationState.IDLE -> resetState()
            // Unrelated events leave a WAITING or PENDING sequence intact.
            NavigationState.WAITING, NavigationState.PENDING -> {}
            else -> resetState()
        }
        return true
    }

    private fun handleReset(): Boolean {
        state = NavigationState.WAITING
        event = null
        return true
    }

    private fun resetState() {
        state = NavigationState.READY
        event = null
    }

    private enum class NavigationState {
        IDLE,
        READY,
        WAITING,
        PENDING,
        COMPLETE
    }
}
