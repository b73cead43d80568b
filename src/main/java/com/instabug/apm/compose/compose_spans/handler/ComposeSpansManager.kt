/*
 * Coordinates span storage with session metadata. A span is saved only for a known session while
 * the feature is enabled. After saving, the session is marked as having spans, the session is
 * trimmed to the request limit and the whole table to the store limit, and the number of spans
 * dropped by the session trim is recorded.
 */
package com.instabug.apm.compose.compose_spans.handler

import com.instabug.apm.cache.handler.session.SessionMetaDataCacheHandler
import com.instabug.apm.compose.compose_spans.configuration.ComposeConfigurationProvider
import com.instabug.apm.compose.compose_spans.model.ComposeSpansCacheModel
import com.instabug.apm.logger.internal.InternalLogger

internal class ComposeSpansManager(
    private val composeSpansCacheHandler: ComposeSpansCacheHandler,
    private val metaDataCacheHandler: SessionMetaDataCacheHandler,
    private val configurations: ComposeConfigurationProvider,
    private val logger: InternalLogger
) : ComposeSpansHandler {
    override fun clearAll() {
        composeSpansCacheHandler.clearSpans()
        metaDataCacheHandler.clearAll()
    }

    override fun getSpansForSession(sessionId: String): List<ComposeSpansCacheModel> {
        // A null result from the cache becomes an empty list.
        return composeSpansCacheHandler.getSpansBySession(sessionId) ?: listOf()
    }

    override fun saveSpans(model: ComposeSpansCacheModel, sessionId: String?) {
        // Null when there is no session or the feature is off, so neither case inserts or trims.
        val insertedId = sessionId?.let { immSessionId ->
            if (configurations.enabled) composeSpansCacheHandler.insertSpan(
                model,
                immSessionId
            )
            else null
        }

        if (insertedId != null && insertedId != -1L) {
            // The value passed is the constant 1, whatever the number of spans the session holds.
            val metaData = 1
            sessionId?.let {
                metaDataCacheHandler.setComposeSpansCount(it, metaData)

                // Delete excess spans beyond the request limit for this session
                // Keep the most recent spans (highest IDs) and delete older ones
                val requestLimit = configurations.getRequestLimit()
                val droppedCount =
                    composeSpansCacheHandler.deleteExcessSessionSpans(it, requestLimit)

                // Runs after the session trim, and the spans it removes are not added to the
                // dropped count.
                composeSpansCacheHandler.deleteExcessSpans(configurations.getStoreLimit())

                if (droppedCount > 0) {
                    metaDataCacheHandler.setDroppedComposeSpansCount(it, droppedCount)
                    logger.log("Composable spans dropped count: $droppedCount")
                }

            }
        } else if (sessionId == null) {
            logger.error("No sessions found, skipping saving compose spans")
        }
    }
}
