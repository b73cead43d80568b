/*
 * Builds the compose-span section of an outgoing session JSON from a cached session model. The
 * model's span limits gate the whole section. Dropped counts and the mapped span array go into one
 * nested object, which is then stored on the session object.
 */
package com.instabug.apm.compose.compose_spans

import com.instabug.apm.cache.model.SessionCacheModel
import com.instabug.apm.compose.compose_spans.model.ComposeSpansCacheModel
import com.instabug.apm.networking.mapping.sessions.SessionJsonMapper
import com.instabug.library.map.Mapper
import org.json.JSONArray
import org.json.JSONObject

private const val SPANS = "cl"
private const val DROPPED_COUNT_STORE_LIMIT = "dcsl"
private const val DROPPED_COUNT_REQUEST_LIMIT = "dcrl"
private const val COMPOSABLES = "cps"

internal class ComposeSpansJsonMapper(
    private val mapper: Mapper<List<ComposeSpansCacheModel>?, JSONArray?>
) : SessionJsonMapper {
    override fun appendComposeSpansJson(model: SessionCacheModel, sessionJsonObject: JSONObject) {
        val spanLimits = model.spanLimits
        // With no limits, or a store limit of zero or less, the session JSON gets no compose
        // section at all.
        if (spanLimits != null && spanLimits.storeLimit > 0) {
            val jsonObject = JSONObject()
            val spans = model.composeSpans
            // A null span list counts as zero spans.
            val droppedSpansStoreLimit = spanLimits.droppedSessionCount(spans?.size ?: 0)
            if (droppedSpansStoreLimit > 0) {
                jsonObject.put(DROPPED_COUNT_STORE_LIMIT, droppedSpansStoreLimit)
            }

            val droppedSpanRequestLimit = spanLimits.droppedRequestCount
            if (droppedSpanRequestLimit > 0) {
                jsonObject.put(DROPPED_COUNT_REQUEST_LIMIT, droppedSpanRequestLimit)
            }

            mapper.map(spans).apply {
                if (this != null)
                    jsonObject.put(SPANS, this)
            }

            // Stored even when empty, for example when both dropped counts are zero and the mapper
            // returned null.
            sessionJsonObject.put(COMPOSABLES, jsonObject)
        }
    }
}
