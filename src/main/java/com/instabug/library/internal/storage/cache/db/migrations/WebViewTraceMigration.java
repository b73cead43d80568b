/*
 * Creates the apm_web_view_trace table, linked to apm_ui_traces through its ui_trace_id column. It
 * then adds web_view_traces_total_count and web_view_traces_dropped_count, both INTEGER counters
 * defaulting to 0, to apm_session_meta_data through buildAddCounterQuery. SQLite skips the table
 * step if the table exists, but each counter step needs its column to be absent. A null database
 * is skipped.
 */
package com.instabug.library.internal.storage.cache.db.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public final class WebViewTraceMigration implements DatabaseMigration {


    @Override
    public void migrate(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        // The table is created before the counters; an exception there leaves both counters
        // unadded.
        createWebViewTraceTable(database);
        addWebViewTraceCounters(database);

    }

    private void addWebViewTraceCounters(SQLiteDatabase database) {

        // Yields ALTER TABLE apm_session_meta_data ADD COLUMN web_view_traces_total_count  INTEGER
        // DEFAULT  0, so existing sessions start at 0.
        String createWebTotalCounterQuery = buildAddCounterQuery("web_view_traces_total_count");
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(createWebTotalCounterQuery);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, createWebTotalCounterQuery);
        }

        // Runs after the total counter; if that statement throws, this one is never reached.
        String createWebDroppedCounterQuery = buildAddCounterQuery("web_view_traces_dropped_count");
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(createWebDroppedCounterQuery);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, createWebDroppedCounterQuery);
        }


    }

    private void createWebViewTraceTable(SQLiteDatabase database) {
        String tableName = "apm_web_view_trace";
        String COLUMN_WEB_VIEW_TRACE_ID = "id";
        String COLUMN_WEB_VIEW_TRACE_URL = "url";
        String COLUMN_WEB_VIEW_TRACE_START_TIME = "start_timestamp_micro";
        String COLUMN_WEB_VIEW_TRACE_DURATION = "duration_micro";
        String COLUMN_WEB_VIEW_TRACE_VITALS = "vitals_json";
        String COLUMN_WEB_VIEW_TRACE_IS_FULL_SCREEN = "is_full_screen";
        String COLUMN_WEB_VIEW_TRACE_PARENT_ID = "ui_trace_id";
        String uiTracesTableName = "apm_ui_traces";
        String uiTracesIdColumn = "id";

        String type_integer = "INTEGER";
        String type_text = "TEXT";
        String type_boolean = "BOOLEAN";
        String autoIncrement = "AUTOINCREMENT";

        // Builds the first part of the statement. It holds id INTEGER PRIMARY KEY AUTOINCREMENT,
        // url TEXT, start_timestamp_micro and duration_micro as INTEGER, vitals_json TEXT with
        // DEFAULT NULL, is_full_screen BOOLEAN and ui_trace_id INTEGER. It ends with CONSTRAINT
        // ui_trace_id, followed by a comma and a space.
        String query = "CREATE TABLE IF NOT EXISTS" + " " + tableName +
                " ( " +
                COLUMN_WEB_VIEW_TRACE_ID +
                " " +
                type_integer +
                " " +
                "PRIMARY KEY  " +
                autoIncrement +
                " ," +
                COLUMN_WEB_VIEW_TRACE_URL +
                " " +
                type_text +
                "," +
                COLUMN_WEB_VIEW_TRACE_START_TIME +
                " " +
                type_integer +
                "," +
                COLUMN_WEB_VIEW_TRACE_DURATION +
                " " +
                type_integer +
                "," +
                COLUMN_WEB_VIEW_TRACE_VITALS +
                " " +
                type_text +
                " " +
                "DEFAULT " +
                " NULL ," +
                COLUMN_WEB_VIEW_TRACE_IS_FULL_SCREEN +
                " " +
                type_boolean +
                "," +
                COLUMN_WEB_VIEW_TRACE_PARENT_ID +
                " " +
                type_integer +
                "," +
                " CONSTRAINT" +
                " " +
                COLUMN_WEB_VIEW_TRACE_PARENT_ID +
                ", ";

        // Appends FOREIGN KEY  ( ui_trace_id ) REFERENCES apm_ui_traces ( id ) ON DELETE CASCADE
        // );, so deleting a UI trace deletes its web-view traces while foreign-key enforcement is
        // on.
        query += "FOREIGN KEY " +
                " ( " +
                COLUMN_WEB_VIEW_TRACE_PARENT_ID +
                " " +
                ") " +
                "REFERENCES" +
                " " +
                uiTracesTableName +
                " " +
                "( " +
                uiTracesIdColumn +
                " " +
                ")" +
                " " +
                "ON DELETE CASCADE " +
                ");";

        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(query);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, query);
        }

    }
    /**
     * Only the column name varies; each counter is an INTEGER on apm_session_meta_data defaulting
     * to 0. For example, web_view_traces_dropped_count gives ALTER TABLE apm_session_meta_data ADD
     * COLUMN web_view_traces_dropped_count  INTEGER  DEFAULT  0.
     */
    private String buildAddCounterQuery(String column) {
        String tableName = "apm_session_meta_data";
        String columnDataType = "INTEGER";
        return "ALTER TABLE " + tableName + " ADD COLUMN " + column + "  " + columnDataType + "  DEFAULT  0";
    }

}
