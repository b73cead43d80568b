/*
 * Limits history either by a Long duration or by an Int count.
 */
package com.cyvazo.sdk.wireframe.model

sealed interface WireframeHistoryLimit {
    data class Duration(val duration: Long) : WireframeHistoryLimit
    data class Count(val count: Int) : WireframeHistoryLimit
}
