/*
 * Serializes a fully captured ComposeSpansModel into a ComposeSpansCacheModel. The six capture
 * slots are read as three start/end pairs, (0,1) composition, (2,3) measuringAndLayout and (4,5)
 * rendering. Each pair becomes one JSON span object, and the spans are collected in that fixed
 * order into an array stored as a string. A model with any slot unset yields null instead of
 * partial spans.
 */
package com.instabug.apm.compose.compose_spans.model.transform

import com.instabug.apm.compose.compose_spans.model.ComposeSpansCacheModel
import com.instabug.apm.compose.compose_spans.model.ComposeSpansModel
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.library.map.Mapper

import org.json.JSONArray
import org.json.JSONObject

import java.util.concurrent.TimeUnit

internal class ComposeSpansCacheMapper : Mapper<ComposeSpansModel, ComposeSpansCacheModel?> {

    private fun toSpanJson(
        captures: Array<EventTimeMetricCapture?>,
        type: String,
        indexStart: Int,
        indexEnd: Int
    ): JSONObject? {
        val startCapture = captures[indexStart]
        val endCapture = captures[indexEnd]

        // Through map, isComplete has already passed, so both captures are set there.
        if (startCapture == null || endCapture == null) {
            return null
        }

        // Duration comes from the nanoTime difference; toMicros truncates, so 1,500,999 ns becomes
        // 1,500 µs.
        val timeDiffInNanos =
            endCapture.nanoTime - startCapture.nanoTime
        val timeDiffInMicros =
            TimeUnit.NANOSECONDS.toMicros(timeDiffInNanos)

        // span name, start timestamp and duration, both in microseconds
        return JSONObject()
            .put("n", type)
            .put("st", startCapture.timeStampMicro)
            .put("dmus", timeDiffInMicros)
    }

    override fun map(from: ComposeSpansModel): ComposeSpansCacheModel? {

        // Returns null rather than a cache model with missing spans.
        if (!from.isComplete()) {
            return null
        }

        val captures = from.captures

        return ComposeSpansCacheModel(
            name = from.composableName,
            spansJsonString = toJsonArray(captures).toString()
        )
    }

    private fun toJsonArray(captures: Array<EventTimeMetricCapture?>): JSONArray {

        return JSONArray()
            .apply {
                // The order of these calls fixes the order of spans in the array.
                toSpanJson(
                    captures,
                    "composition",
                    0, 1
                )?.let {
                    put(it)
                }
                toSpanJson(
                    captures,
                    "measuringAndLayout",
                    2, 3
                )?.let {
                    put(it)
                }
                toSpanJson(
                    captures,
                    "rendering",
                    4, 5
                )?.let {
                    put(it)
                }
            }

    }


}
