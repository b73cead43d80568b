/*
 * Merges child flows: it is complete when any child is, accepts only if all accept (stopping at
 * the first refusal), and returns the first non-null child event.
 */
package com.instabug.apm.webview.webview_trace.flow

import com.instabug.apm.webview.webview_trace.model.event.WebViewEvent

internal class CompositeFlow(
    private val flows: List<EventFlow>,
) : EventFlow {

    override fun isComplete(): Boolean =
        flows.any { it.isComplete() }

    override fun accept(event: WebViewEvent): Boolean =
        flows.all { it.accept(event) }

    override fun getEvent(): WebViewEvent? =
        flows.firstOrNull { it.getEvent() != null }?.getEvent()
}
