/*
 * Stores compose spans in the apm_compose_spans table and trims it by span id, keeping the highest
 * ids. Each call opens the database through the manager. Injected converters map models to content
 * values and parse cursors back into models. On any error a method logs, reports a non-fatal and
 * returns a neutral value (-1, null or 0) instead of throwing.
 */
package com.instabug.apm.compose.compose_spans.handler

import android.content.ContentValues
import android.database.Cursor
import com.instabug.apm.compose.compose_spans.model.ComposeSpansCacheModel
import com.instabug.apm.logger.internal.InternalLogger
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper
import com.instabug.library.map.Mapper
import com.instabug.library.parse.Parser

@Suppress("TooManyFunctions")
internal class ComposeSpansDatabase(
    private val databaseManager: DatabaseManager,
    private val modelContentValuesMapper: Mapper<Pair<ComposeSpansCacheModel, String>, ContentValues>,
    private val cursorParser: Parser<Cursor?, List<ComposeSpansCacheModel>?>,
    private val logger: InternalLogger,
) : ComposeSpansCacheHandler {

    override fun clearSpans() {
        try {
            // A null where clause deletes every row across all sessions.
            getDatabase().delete("apm_compose_spans", null, null)
        } catch (exception: Throwable) {
            logError(exception)
        }
    }

    /**
     * @return the inserted value id,  -1 if an error occurred
     */
    override fun insertSpan(
        model: ComposeSpansCacheModel,
        sessionId: String
    ): Long {
        return try {
            getDatabase().insert(
                "apm_compose_spans",
                null,
                modelContentValuesMapper.map(Pair(model, sessionId))
            )
        } catch (t: Throwable) {
            logError(t)
            -1
        }
    }

    override fun getSpansBySession(sessionId: String): List<ComposeSpansCacheModel>? {
        return try {
            val cursor = getDatabase().query(
                "apm_compose_spans",
                null,
                "session_id = ?",
                arrayOf(sessionId.toString()),
                null,
                null,
                null
            )
            try {
                cursorParser.parse(cursor)
            } finally {
                // Closed in finally so the cursor is released even when parsing throws.
                cursor?.close()
            }

        } catch (exception: Throwable) {
            logError(exception)
            null
        }
    }

    override fun deleteExcessSessionSpans(sessionId: String, limit: Int): Int {
        // Keeps the limit rows of this session with the highest span ids and deletes the rest of
        // that session. For example, span ids 1 to 250 with a limit of 200 delete ids 1 to 50 and
        // return 50. The session id is bound twice, once for each query level.
        val whereClause =
            "session_id = ? AND span_id NOT IN (" +
                    "SELECT span_id FROM apm_compose_spans " +
                    "WHERE session_id = ? " +
                    "ORDER BY span_id DESC  LIMIT ?" +
                    ")"
        val whereArgs =
            arrayOf(
                sessionId,
                sessionId,
                limit.toString()
            )

        return try {
            getDatabase().delete("apm_compose_spans", whereClause, whereArgs)
        } catch (exception: Throwable) {
            logError(exception)
            // Returns zero on error, so callers see nothing dropped.
            0
        }
    }

    override fun deleteExcessSpans(limit: Int) {
        // Same trim over the whole table regardless of session: with 1200 rows and a limit of
        // 1000, the 200 lowest span ids are removed.
        val whereClause =
                "span_id NOT IN (" +
                "SELECT span_id FROM apm_compose_spans " +
                "ORDER BY span_id DESC  LIMIT ?" +
                ")"

        val whereArgs = arrayOf(limit.toString())

       try {
           getDatabase().delete("apm_compose_spans", whereClause, whereArgs)
       } catch (exception: Throwable) {
           logError(exception)
       }
    }

    private fun getDatabase(): SQLiteDatabaseWrapper = databaseManager.openDatabase()

    private fun logError(t: Throwable) {
        logger.error("ComposeSpans Database error", t)
        IBGDiagnostics.reportNonFatal(t, "ComposeSpans Database error")
    }
}
