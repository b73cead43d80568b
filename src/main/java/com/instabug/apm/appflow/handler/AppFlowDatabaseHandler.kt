/*
 * Stores app flows and their key/value attributes in the SQLite tables apm_flow and
 * apm_flow_attribute for the app flow cache. A flow is addressed by name plus app launch id. The
 * current flow is the newest row, by highest id, with that name and launch that is not yet ended,
 * and attribute reads and writes find flow ids through that same rule. Flows change state only
 * through updates: inserted without a session, moved to an APM session, stamped with a core
 * session id, flagged as background, given an end reason and finally ended. Each public operation
 * opens the database per call and catches any Throwable. It logs the error and reports it as a
 * non-fatal, then returns -1, 0, an empty or partial list, or nothing, instead of throwing.
 */
package com.instabug.apm.appflow.handler

import android.content.ContentValues
import android.database.Cursor

import com.instabug.apm.appflow.model.AppFlowAttributeModel
import com.instabug.apm.appflow.model.AppFlowModel
import com.instabug.apm.logger.internal.InternalLogger
import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper
import com.instabug.library.internal.storage.cache.db.contract.apm.ApmAppFlowEntry
import com.instabug.library.internal.storage.cache.dbv2.joinToArgs
import com.instabug.library.map.Mapper
import com.instabug.library.parse.Parser
import com.newrelic.agent.android.instrumentation.Instrumented

/**
 * Database handler for App Flow operations.
 * Implements [AppFlowCacheHandler] interface.
 */
@Instrumented
internal class AppFlowDatabaseHandler(
    private val databaseManager: DatabaseManager,
    private val logger: InternalLogger,
    private val appFlowContentValuesMapper: Mapper<AppFlowModel, ContentValues>,
    private val attributeContentValuesMapper: Mapper<AppFlowAttributeModel, ContentValues>,
    private val parser: Parser<Cursor, List<AppFlowModel>>,
) : AppFlowCacheHandler {

    /**
     * Finds the current open flow for the name and launch and inserts an attribute row linked to
     * its id. Returns the new row id, or -1 when no open flow matches or an exception is thrown.
     */
    override fun addAttribute(name: String, key: String, value: String, appLaunchId: String): Long =
        try {
            // getFlowIdByName returns null on its own errors, so a failed lookup takes the -1
            // branch below rather than this method's catch.
            val id = getFlowIdByName(name, appLaunchId)
            if (id != null) {
                openDatabase().insert(
                    "apm_flow_attribute",
                    /* nullColumnHack = */ null,
                    attributeContentValuesMapper.map(
                        AppFlowAttributeModel(
                            flowId = id,
                            key = key,
                            value = value,
                        ),
                    ),
                )
            } else {
                -1
            }
        } catch (t: Throwable) {
            logError(t, "add app flow attribute")
            -1L
        }

    /**
     * Deletes flows never attached to an APM session that either belong to another launch or have
     * already ended. Open, unattached flows of the current launch survive. Returns the number of
     * rows deleted.
     */
    override fun dropDanglingFlows(launchId: String): Int =
        try {
            openDatabase().delete(
                "apm_flow",
                "apm_session_id IS NULL AND (app_launch_id != ? OR is_ended == 1)",
                arrayOf(launchId)
            )
        } catch (t: Throwable) {
            logError(t, "drop dangling flows")
            0
        }

    override fun countFlowsBySession(sessionId: String): Int =
        try {
            var count = 0
            // A null cursor or an empty result leaves count at 0.
            openDatabase().rawQuery(
                "SELECT COUNT(*) FROM apm_flow WHERE apm_session_id = ?",
                arrayOf(sessionId),
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0)
                }
            }
            count
        } catch (t: Throwable) {
            logError(t, "get app flows count")
            0
        }

    /**
     * Counts attributes of the current open flow. The subquery binds name and then launch id,
     * matching the argument order. When no open flow exists, the IN set is empty and the count is
     * 0.
     */
    override fun countAttributes(name: String, appLaunchId: String): Int =
        try {
            var count = 0
            openDatabase().rawQuery(
                "SELECT COUNT(*) FROM apm_flow_attribute WHERE flow_id " +
                    getSelectCurrentIdQuery(),
                arrayOf(name, appLaunchId),
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0)
                }
            }
            count
        } catch (t: Throwable) {
            logError(t, "getting attribute count")
            0
        }

    /**
     * Ends every open flow with this name in the launch, not only the newest, and stores its end
     * time. Returns the rows updated, or 0 when none were open.
     */
    override fun endFlowWithDuration(name: String, endTimeMu: Long, appLaunchId: String): Int =
        try {
            val contentValues = ContentValues()
            contentValues.put("end_time_mu", endTimeMu)
            contentValues.put("is_ended", true)
            openDatabase().update(
                "apm_flow",
                contentValues,
                "apm_flow.name = ? AND " +
                    "apm_flow.app_launch_id = ? AND " +
                    "apm_flow.is_ended = 0",
                arrayOf(name, appLaunchId),
            )
        } catch (t: Throwable) {
            logError(t, "end app flow with duration")
            0
        }

    /**
     * Writes the core session id only into open flows of this launch that have none yet, so the
     * first id a flow receives is kept by later calls.
     */
    override fun setCoreSessionId(coreSessionId: String, appLaunchId: String): Int =
        try {
            val contentValues = ContentValues()
            contentValues.put("first_core_session_id", coreSessionId)
            openDatabase().update(
                "apm_flow",
                contentValues,
                "first_core_session_id IS NULL AND " +
                    "apm_flow.app_launch_id = ? AND " +
                    "apm_flow.is_ended = 0",
                arrayOf(appLaunchId),
            )
        } catch (t: Throwable) {
            logError(t, "set active flows coreSessionId")
            0
        }

    /**
     * Among flows outside the given session, including unattached ones, keeps the newest
     * keepLastNSessions rows by id and deletes the rest. The given session's flows are never
     * touched. For example, if such flows have ids 1 to 7 and the limit is 5, the subquery yields
     * 7, 6, 5, 4 and 3, so ids 1 and 2 are deleted.
     */
    override fun trimFlows(sessionId: String, keepLastNSessions: Int): Int =
        try {
            val limitRecords =
                "SELECT id FROM apm_flow WHERE " +
                    "(apm_session_id != ? OR apm_session_id IS NULL) " +
                    "ORDER BY id DESC LIMIT ?"
            openDatabase().delete(
                "apm_flow",
                "(apm_session_id != ? OR apm_session_id IS NULL)  AND id NOT IN ($limitRecords)",
                arrayOf(sessionId, sessionId, keepLastNSessions.toString()),
            )
        } catch (t: Throwable) {
            logError(t, "trim app flows")
            0
        }

    /**
     * Marks open flows of this launch whose end_reason equals fromReason as ended. It does not
     * change their end time or reason.
     */
    override fun endAbandonedFlows(appLaunchId: String, fromReason: Int): Int =
        try {
            val contentValues = ContentValues()
            contentValues.put("is_ended", /*isEnded*/ true)
            openDatabase().update(
                "apm_flow",
                contentValues,
                "apm_flow.app_launch_id = ? AND " +
                    "apm_flow.is_ended = 0 AND " +
                    "end_reason = ?",
                arrayOf(appLaunchId, fromReason.toString()),
            )
        } catch (t: Throwable) {
            logError(t, "end abandoned active app flows")
            0
        }

    /**
     * Keeps only the newest keepLastNFlows flows of one session. For example, a session holding
     * ids 10, 11 and 12 with a limit of 2 loses id 10. Other sessions and unattached flows are
     * untouched.
     */
    override fun trimFlowsForSession(sessionId: String, keepLastNFlows: Int): Int =
        try {
            val selectIds =
                "SELECT id FROM apm_flow WHERE apm_session_id = ? ORDER BY id DESC LIMIT ?"
            openDatabase().delete(
                "apm_flow",
                "apm_session_id = ? AND id NOT IN ($selectIds)",
                arrayOf(sessionId, sessionId, keepLastNFlows.toString())
            )
        } catch (t: Throwable) {
            logError(t, "trim app flows")
            0
        }

    /**
     * Ends every open flow with this name in the launch and records an end reason instead of an
     * end time.
     */
    override fun endFlowWithReason(name: String, endReason: Int, appLaunchId: String): Int =
        try {
            val contentValues = ContentValues()
            contentValues.put("end_reason", endReason)
            contentValues.put("is_ended", /*isEnded*/ true)
            openDatabase().update(
                "apm_flow",
                contentValues,
                "apm_flow.name = ? AND " +
                    "apm_flow.app_launch_id = ? AND " +
                    "apm_flow.is_ended = 0",
                arrayOf(name, appLaunchId),
            )
        } catch (t: Throwable) {
            logError(t, "end app flow with reason")
            0
        }

    /**
     * Returns the distinct core session ids from sessionIds that have an open flow in this launch
     * and whose session row has core_session_version "V3". On failure, the list keeps whatever ids
     * were collected before the error.
     */
    override fun getUnreadyCoreSessionIds(
        sessionIds: List<String>,
        launchId: String
    ): List<String> = buildList {
        try {
            val query = buildUnreadyCoreSessionsQuery(sessionIds)

            // The session ids bind to the IN placeholders first, then the launch id, then the
            // version, which is the order they appear in the query.
            collectCoreSessionIds(
                coreSessionIds = this,
                query = query,
                sessionIds.toTypedArray() + launchId + "V3"
            )
        } catch (t: Throwable) {
            logError(t, "get unready core session ids")
        }
    }

    /**
     * Maps the model to column values and returns the new row id, or -1 when an exception is
     * thrown.
     */
    override fun insertFlow(insertionModel: AppFlowModel): Long =
        try {
            openDatabase().insert(
                "apm_flow", /* nullColumnHack = */null,
                appFlowContentValuesMapper.map(insertionModel)
            )
        } catch (t: Throwable) {
            logError(t, "insert new app flow")
            -1L
        }

    /**
     * Moves every open flow of this launch to newSession, replacing any earlier session id. Ended
     * flows stay with the session they already had.
     */
    override fun migrateFlows(newSession: String, appLaunchId: String): Int =
        try {
            val contentValues = ContentValues()
            contentValues.put("apm_session_id", newSession)
            openDatabase().update(
                "apm_flow",
                contentValues,
                "apm_flow.app_launch_id = ? AND " +
                    "apm_flow.is_ended = 0",
                arrayOf(appLaunchId)
            )
        } catch (t: Throwable) {
            logError(t, "migrate app flows")
            0
        }

    /**
     * Deletes the attribute with this key from the current open flow. Arguments bind as name,
     * launch id, key, matching the subquery first and then the key filter.
     */
    override fun removeFlowAttribute(name: String, key: String, appLaunchId: String): Int =
        try {
            openDatabase().delete(
                "apm_flow_attribute", "flow_id " +
                    "${getSelectCurrentIdQuery()} AND key = ?",
                arrayOf(name, appLaunchId, key)
            )
        } catch (t: Throwable) {
            logError(t, "remove app flow attribute")
            0
        }

    /**
     * The left join returns one row per attribute, plus a single row with null key and value for a
     * flow without attributes. Ordering by flow id keeps the rows of one flow next to each other
     * for the parser.
     */
    override fun getFlowsBySession(sessionId: String): List<AppFlowModel> =
        try {
            val selectionQuery =
                "SELECT apm_flow.*, " + "apm_flow_attribute.key, apm_flow_attribute.value " +
                    "FROM apm_flow LEFT JOIN apm_flow_attribute " +
                    "ON apm_flow_attribute.flow_id = " + "apm_flow.id " +
                    "WHERE apm_flow.apm_session_id = ? " + "ORDER BY apm_flow.id"
            val appFlowsCursor = openDatabase().rawQuery(
                selectionQuery,
                arrayOf(sessionId)
            )
            // The cursor is closed even when parsing throws. The outer catch then turns the
            // failure into an empty list.
            try {
                parser.parse(appFlowsCursor)
            } finally {
                appFlowsCursor?.close()
            }
        } catch (t: Throwable) {
            logError(t, "retrieve app flows")
            emptyList()
        }

    /**
     * Only rows whose stored flag differs from the new value match, so the returned count is the
     * number of flows that actually changed. For example, setting true on two open flows where one
     * is already background returns 1.
     */
    override fun setActiveFlowsBackground(isBackground: Boolean, appLaunchId: String): Int =
        try {
            val contentValues = ContentValues()
            contentValues.put("is_background", isBackground)
            openDatabase().update(
                "apm_flow",
                contentValues,
                "is_background != ? AND " +
                    "apm_flow.app_launch_id = ? AND " +
                    "apm_flow.is_ended = 0",
                arrayOf(isBackground.toBooleanString(), appLaunchId)
            )
        } catch (t: Throwable) {
            logError(t, "set active flows background state")
            0
        }

    /**
     * Sets the end reason on all open flows of the launch, whatever their name.
     */
    override fun setActiveFlowsEndReason(
        newReason: Int,
        disableBackgroundFlag: Boolean?,
        appLaunchId: String
    ): Int =
        try {
            val contentValues = ContentValues()
            contentValues.put("end_reason", newReason)
            // A null flag leaves is_background unchanged. A non-null value is written along with
            // the reason.
            disableBackgroundFlag?.let {
                contentValues.put("is_background", disableBackgroundFlag)
            }
            openDatabase().update(
                "apm_flow",
                contentValues,
                "apm_flow.app_launch_id = ? AND " +
                    "apm_flow.is_ended = 0",
                arrayOf(appLaunchId)
            )
        } catch (t: Throwable) {
            logError(t, "set active app flows end reason")
            0
        }

    /**
     * Replaces the value for this key on the current open flow. Returns 0 when no open flow or no
     * such key exists.
     */
    override fun updateFlowAttribute(
        name: String,
        key: String,
        newValue: String,
        appLaunchId: String
    ): Int =
        try {
            val contentValues = ContentValues()
            contentValues.put("value", newValue)
            openDatabase().update(
                "apm_flow_attribute",
                contentValues,
                "flow_id ${getSelectCurrentIdQuery()} AND " +
                    "key = ?",
                arrayOf(name, appLaunchId, key)
            )
        } catch (t: Throwable) {
            logError(t, "update app flow attribute")
            0
        }

    override fun clear() {
        try {
            // Runs the delete-all statement from the entry contract.
            openDatabase().execSQL(ApmAppFlowEntry.DELETE_ALL)
        } catch (t: Throwable) {
            logError(t, "clear app flows")
        }
    }

    /**
     * The caller binds one argument per session id ahead of the launch id and version, so the IN
     * list produced by joinToArgs has to supply one placeholder per id.
     */
    private fun buildUnreadyCoreSessionsQuery(sessionIds: List<String>): String {
        val coreSessionIdColumn = "apm_session_table.core_session_id"
        val sessionIdColumn = "apm_session_table.session_id"
        val coreSessionsVersionColumn = "apm_session_table.core_session_version"
        return "SELECT DISTINCT $coreSessionIdColumn" +
            " FROM apm_session_table INNER JOIN" +
            " apm_flow ON apm_flow.apm_session_id =" +
            " $sessionIdColumn WHERE " +
            "$coreSessionIdColumn IN ${sessionIds.joinToArgs()}" +
            " AND apm_flow.app_launch_id = ? AND " +
            "apm_flow.is_ended = 0 AND $coreSessionsVersionColumn = ? "
    }

    /**
     * Returns the id of the newest open flow with this name in the launch, picked by ORDER BY id
     * DESC LIMIT 1. Returns null when none exists or on error, and logs its own failures.
     */
    private fun getFlowIdByName(name: String, appLaunchId: String): Long? =
        try {
            var flowId: Long? = null
            openDatabase().rawQuery(
                "SELECT id FROM apm_flow " +
                    "WHERE apm_flow.name = ? AND " +
                    "apm_flow.app_launch_id = ? AND " +
                    "apm_flow.is_ended = 0 " +
                    "ORDER BY id DESC LIMIT 1",
                arrayOf(name, appLaunchId),
            ).use { cursor ->
                if (cursor?.moveToFirst() == true) {
                    val idColumn = cursor.getColumnIndexOrThrow("id")
                    flowId = cursor.getLong(idColumn)
                }
            }
            flowId
        } catch (t: Throwable) {
            logError(t, "get app flow by name")
            null
        }

    /**
     * Builds a reusable fragment starting with IN that selects the same current flow as
     * getFlowIdByName. It consumes two arguments, name then launch id, so callers must put those
     * first.
     */
    private fun getSelectCurrentIdQuery(): String =
        "IN (" +
            "SELECT id FROM apm_flow " +
            "WHERE apm_flow.name = ? AND " +
            "apm_flow.app_launch_id = ? AND " +
            "apm_flow.is_ended = 0 " +
            "ORDER BY id DESC " + "LIMIT 1" + ")"

    /**
     * Appends column 0 of every row to the list. The use block closes the cursor before it is
     * returned.
     */
    private fun collectCoreSessionIds(
        coreSessionIds: MutableList<String>,
        query: String,
        args: Array<String>
    ): Cursor? =
        openDatabase().rawQuery(
            query,
            args,
        ).also { cursor ->
            cursor?.use {
                if (cursor.moveToFirst()) {
                    do {
                        coreSessionIds.add(cursor.getString(0))
                    } while (cursor.moveToNext())
                }
            }
        }

    /**
     * The database is taken from the manager on every call rather than kept in a field.
     */
    private fun openDatabase(): SQLiteDatabaseWrapper = databaseManager.openDatabase()

    /**
     * The same message goes to the internal logger and to the non-fatal diagnostics report.
     */
    private fun logError(throwable: Throwable, operation: String?) {
        val msg = "APM app flow database error ${operation?.let { ": $it" }}"
        logger.error(msg, throwable)
        IBGDiagnostics.reportNonFatal(throwable, msg)
    }

    // SQLite stores booleans as integers, so compare against "1"/"0"
    private fun Boolean.toBooleanString(): String = if (this) "1" else "0"
}
