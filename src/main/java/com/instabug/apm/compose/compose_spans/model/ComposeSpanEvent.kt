/*
 * Immutable record linking one composable's time capture to an event and its own id.
 */
package com.instabug.apm.compose.compose_spans.model

import com.instabug.apm.model.EventTimeMetricCapture

internal data class ComposeSpanEvent(
    val id: Int,
    val composableName: String,
    val eventId: Int,
    val timeCapture: EventTimeMetricCapture
)
