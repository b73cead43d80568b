/*
 * Stores WebView trace rows in apm_web_view_trace, each linked to a UI trace through ui_trace_id,
 * and reads session ids from apm_ui_traces. The mapper turns a model plus its UI trace id into
 * ContentValues, and the cursor parser reads rows back. Each SQL call runs inside runCatching and,
 * on failure, logs and reports before returning -1, null or 0. The openDatabase call, however,
 * sits outside runCatching in every method, so an error there reaches the caller.
 */
package com.instabug.apm.webview.webview_trace.handler

import android.content.ContentValues
import com.instabug.apm.logger.internal.InternalLogger
import com.instabug.apm.webview.webview_trace.model.WebViewModel
import com.instabug.apm.webview.webview_trace.model.WebViewTraceMapper
import com.instabug.apm.webview.webview_trace.model.WebViewTraceParser
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper
import com.instabug.library.map.Mapper
import com.instabug.library.parse.Parser

internal class WebViewTraceDatabaseHandler @JvmOverloads constructor(
    private val databaseManager: DatabaseManager,
    private val logger: InternalLogger,
    private val modelContentValuesMapper: Mapper<Pair<WebViewModel, Long>, ContentValues> = WebViewTraceMapper(),
    private val cursorParser: Parser<WebViewModel> = WebViewTraceParser()
) : WebViewTraceStore {

    /**
     * A failed insert yields -1; otherwise the result is the value returned by the wrapper's
     * insert.
     */
    override fun insert(webViewModel: WebViewModel, uiTraceId: Long): Long =
        openDatabase()
            .runCatching {
                insert(
                    "apm_web_view_trace",
                    null,
                    modelContentValuesMapper.map(webViewModel to uiTraceId),
                )
            }.getOrElse {
                logError(it)
                null
            } ?: -1

    override fun getByUiTraceId(uiTraceId: Long): List<WebViewModel>? =
        openDatabase()
            .runCatching {
                // The cursor is closed by use after the parser reads it; a failure returns null
                // rather than an empty list.
                query(
                    "apm_web_view_trace",
                    null,
                    "ui_trace_id = ?",
                    arrayOf(uiTraceId.toString()),
                    null,
                    null,
                    null
                ).use(cursorParser::parse)
            }
            .getOrElse {
                logError(it)
                null
            }

    override fun getSessionId(uiTraceId: Long): String? =
        openDatabase()
            .runCatching {
                query(
                    "apm_ui_traces",
                    arrayOf("session_id"),
                    "id = ?",
                    arrayOf(uiTraceId.toString()),
                    null,
                    null,
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // getColumnIndex gives -1 for a missing column, which maps to null just
                        // like an empty result.
                        cursor.getColumnIndex("session_id")
                            .takeIf { it >= 0 }
                            ?.let(cursor::getString)
                    } else {
                        null
                    }
                }
            }
            .getOrElse {
                logError(it)
                null
            }

    /**
     * Keeps the newest limit rows of the session and deletes the rest. Example: rows 3, 5, 8 and 9
     * under the session with limit 2 delete 3 and 5, returning 2.
     */
    override fun deleteForSession(sessionId: String, limit: Int): Int {
        openDatabase()
        return runCatching {
            // Argument order matches the filter's placeholders: the session for the UI trace
            // subquery, the session for the join, then the limit.
            openDatabase().delete(
                "apm_web_view_trace",
                buildTrimFilter(),
                arrayOf(sessionId, sessionId, limit.toString())
            )
        }
            .getOrElse {
                logError(it)
                null
            } ?: 0
    }

    override fun trimTo(maxRows: Int): Int {
        openDatabase()

        return runCatching {
            // Keeps the maxRows highest ids across all sessions. Example: ids 1 to 10 with maxRows
            // 4 delete ids 1 to 6 and return 6.
            openDatabase().delete(
                "apm_web_view_trace",
                "id NOT IN (" +
                        "SELECT id " +
                        "FROM apm_web_view_trace " +
                        "ORDER BY id DESC  " +
                        "LIMIT ?" +
                        ")",
                arrayOf(maxRows.toString())
            )
        }
            .getOrElse {
                logError(it)
                null
            } ?: 0
    }

    override fun clear() {
        openDatabase()
            .runCatching {
                // A null where clause deletes every row; a failure is only logged.
                delete("apm_web_view_trace", null, null)
            }
            .onFailure { logError(it) }
    }

    private fun openDatabase(): SQLiteDatabaseWrapper = databaseManager.openDatabase()

    private fun logError(throwable: Throwable) {
        // Each failure goes to the internal log and is also reported as a non-fatal diagnostic.
        logger.error("APM WebViewTraces Database error", throwable)
        IBGDiagnostics.reportNonFatal(throwable, "APM WebViewTraces Database error")
    }

    private fun buildTrimFilter(): String {
        val wvtId = "apm_web_view_trace.id"
        val uiId = "apm_ui_traces.id"
        val wvtUiTraceId = "apm_web_view_trace.ui_trace_id"
        val uiSessionId = "apm_ui_traces.session_id"

        val keepIdsOfSession = "SELECT id " +
                "FROM apm_ui_traces " +
                "WHERE session_id = ? "

        val keepNewestIds = "SELECT $wvtId " +
                "FROM apm_web_view_trace " +
                "INNER JOIN apm_ui_traces " +
                "ON $wvtUiTraceId = $uiId " +
                "WHERE $uiSessionId = ? " +
                "ORDER BY $wvtId DESC  " +
                "LIMIT ?"

        // Restricting to the session's UI traces keeps rows of other sessions out of the delete;
        // newest means highest id.
        return "ui_trace_id IN ($keepIdsOfSession) AND id NOT IN ($keepNewestIds)"
    }

}
