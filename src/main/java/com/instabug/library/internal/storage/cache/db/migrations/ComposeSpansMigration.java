/*
 * Creates apm_compose_spans, which holds a composable name and its spans text for each session,
 * with a foreign key to apm_session_table. It then adds two INTEGER counters,
 * compose_spans_total_count and compose_spans_dropped_count, both defaulting to 0, to
 * apm_session_meta_data. A null database is skipped.
 */
package com.instabug.library.internal.storage.cache.db.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public final class ComposeSpansMigration implements DatabaseMigration {


    @Override
    public void migrate(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        // The table step uses IF NOT EXISTS and does nothing when the table is present; the
        // counter step after it needs its columns to be absent.
        createComposeSpansTable(database);
        addComposeSpanCounters(database);

    }

    private void addComposeSpanCounters(SQLiteDatabase database) {
        String tableName = "apm_session_meta_data";
        String columnTotal = "compose_spans_total_count";
        String columnDropped = "compose_spans_dropped_count";
        String columnType = "INTEGER";

        // Existing session rows get both compose counters at 0.
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnTotal + "  " + columnType + "  DEFAULT  0");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + columnTotal + "  " + columnType + "  DEFAULT  0");
        }


        // Runs only after the total counter was added; an exception there stops this step.
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnDropped + "  " + columnType + "  DEFAULT  0");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + columnDropped + "  " + columnType + "  DEFAULT  0");
        }


    }

    private void createComposeSpansTable(SQLiteDatabase database) {
        String tableName = "apm_compose_spans";
        String columnComposableName = "composable_name";
        String columnSpans = "spans";
        String columnSessionId = "session_id";
        String columnSpanId = "span_id";
        String sessionsTableName = "apm_session_table";
        String sessionsIdColumn = "session_id";
        String autoIncrement = "AUTOINCREMENT";
        String type_int = "INTEGER";
        String type_text = "TEXT";


        // Builds CREATE TABLE IF NOT EXISTS apm_compose_spans ( span_id INTEGER PRIMARY KEY
        // AUTOINCREMENT,composable_name TEXT,spans TEXT,session_id INTEGER, CONSTRAINT session_id
        // FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE ).
        // The constraint reuses session_id as its name, and the cascade removes spans with their
        // session only while SQLite foreign-key enforcement is on.
        String query = "CREATE TABLE IF NOT EXISTS " + tableName
                + " (" +
                " " + columnSpanId + " " + type_int + " PRIMARY KEY " + autoIncrement + "," +
                columnComposableName + " " + type_text + "," +
                columnSpans + " " + type_text + "," +
                columnSessionId + " " + type_int + ", " +
                "CONSTRAINT " + columnSessionId +
                " FOREIGN KEY (" + columnSessionId + ")" +
                " REFERENCES " + sessionsTableName + "(" + sessionsIdColumn + ")" +
                " ON DELETE CASCADE" +
                " )";

        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(query);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, query);
        }

    }
}
