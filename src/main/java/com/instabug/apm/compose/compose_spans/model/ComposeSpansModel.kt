/*
 * Collects six time captures for one composable, each filled by slot index, and reports when every
 * slot is set. Equality, hashing and text form rest only on the composable name.
 */
package com.instabug.apm.compose.compose_spans.model

import com.instabug.apm.model.EventTimeMetricCapture

internal class ComposeSpansModel(val composableName: String) {

    val captures: Array<EventTimeMetricCapture?> = arrayOfNulls(TIME_CAPTURE_NUMBER)

    fun setCapture(index: Int, value: EventTimeMetricCapture) {

        // Indexes outside 0 until 6 are dropped without error; writing the same index twice keeps
        // the later capture.
        if (index >= 0 && index < captures.size) {
            captures[index] = value
        }
    }

    fun isComplete(): Boolean {
        // Complete only when all six slots are non-null.
        val notNullCount = captures.filterNotNull().count()
        return notNullCount == TIME_CAPTURE_NUMBER
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposeSpansModel) return false
        // Captures are ignored, so two models for the same name count as equal in sets and maps.
        if (composableName != other.composableName) return false
        return true
    }

    override fun hashCode(): Int {
        return composableName.hashCode()
    }

    override fun toString(): String {
        return "ComposeSpansModel(composableName=$composableName)"
    }

    companion object {
        @JvmField
        val TIME_CAPTURE_NUMBER: Int = 6
    }
}
