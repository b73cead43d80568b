/*
 * Completes when a type 6 event is followed by a type 7 event. Types 0 to 3 always return to IDLE,
 * and other types do so unless loading is underway. Every event is accepted, and no event is ever
 * produced.
 */
package com.instabug.apm.webview.webview_trace.flow

import com.instabug.apm.webview.webview_trace.model.event.WebViewEvent

internal class ResourceFlow : EventFlow {

    private var state = ResourceState.IDLE

    override fun isComplete(): Boolean = state == ResourceState.RESOURCES_READY

    override fun getEvent(): WebViewEvent? = null

    // Dispatches on the numeric type code carried by the event
    override fun accept(event: WebViewEvent): Boolean {
        when (event.type) {
            0, 1, 2, 3 -> markIdle()
            6 -> markLoading()
            7 -> markReady()
            else -> resetUnlessLoaded()
        }
        return true
    }

    private fun resetUnlessLoaded() {
        if (state != ResourceState.LOADING) {
            markIdle()
        }
    }

    private fun markIdle() {
        state = ResourceState.IDLE
    }

    private fun markLoading() {
        state = ResourceState.LOADING
    }

    private fun markReady() {
        // A type 7 arriving in IDLE is ignored, so a type 6 must come first.
        if (state != ResourceState.IDLE) {
            state = ResourceState.RESOURCES_READY
        }
    }


    private enum class ResourceState {
        IDLE,
        LOADING,
        RESOURCES_READY
    }
}
