/*
 * Loads the spans stored for a session id through the handler and sets them on the session cache
 * model, replacing any list it held before.
 */
package com.instabug.apm.compose.compose_spans

import com.instabug.apm.cache.model.SessionCacheModel
import com.instabug.apm.compose.compose_spans.handler.ComposeSpansHandler
import com.instabug.apm.networking.mapping.sessions.SessionCacheWriter

/**
 * Purpose: Attaches compose spans to the session
 */
internal class ComposeSpansSessionWriter(
    private val composeSpansHandler: ComposeSpansHandler
) : SessionCacheWriter {
    override fun attachComposeSpans(sessionId: String, sessionCacheModel: SessionCacheModel) {
        composeSpansHandler.getSpansForSession(sessionId)
            .apply {
                sessionCacheModel.composeSpans = this
            }
    }
}
