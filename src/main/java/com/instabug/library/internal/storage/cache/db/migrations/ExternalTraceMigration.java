/*
 * Adds the same two nullable INTEGER columns, external_trace_id and
 * external_trace_start_time_millis, to both apm_network_log and dangling_apm_network_log. That
 * makes four ALTER TABLE statements in a fixed order: the main table's id and start time, then the
 * dangling table's. With DEFAULT NULL, existing rows hold no trace values until written. A null
 * database is skipped.
 */
package com.instabug.library.internal.storage.cache.db.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public final class ExternalTraceMigration implements DatabaseMigration {


    @Override
    public void migrate(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        // Each step throws if its column already exists, and a throw leaves every later step
        // unrun.
        addApmExternalTraceId(database);
        addApmExternalTraceStartTime(database);
        addDanglingExternalTraceId(database);
        addDanglingExternalTraceStartTime(database);
    }

    private void addApmExternalTraceId(SQLiteDatabase database) {
        String tableName = "apm_network_log";
        String COLUMN_NETWORK_LOG_EXTERNAL_TRACE_ID = "external_trace_id";
        String columnType = "INTEGER";

        if (!(database instanceof SQLiteDatabase)) {
            // Builds, for example, ALTER TABLE apm_network_log ADD COLUMN external_trace_id
            // INTEGER DEFAULT NULL .
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_NETWORK_LOG_EXTERNAL_TRACE_ID + "  " + columnType + " DEFAULT NULL ");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_NETWORK_LOG_EXTERNAL_TRACE_ID + "  " + columnType + " DEFAULT NULL ");
        }

    }

    private void addApmExternalTraceStartTime(SQLiteDatabase database) {
        String tableName = "apm_network_log";
        String COLUMN_NETWORK_LOG_EXTERNAL_TRACE_START_TIME = "external_trace_start_time_millis";
        String columnType = "INTEGER";

        if (!(database instanceof SQLiteDatabase)) {
            // Same shape as the id column: INTEGER with a NULL default on apm_network_log.
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_NETWORK_LOG_EXTERNAL_TRACE_START_TIME + "  " + columnType + " DEFAULT NULL ");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_NETWORK_LOG_EXTERNAL_TRACE_START_TIME + "  " + columnType + " DEFAULT NULL ");
        }

    }

    private void addDanglingExternalTraceId(SQLiteDatabase database) {
        // The dangling table gets the same column name, type and default as apm_network_log.
        String tableName = "dangling_apm_network_log";
        String COLUMN_NETWORK_LOG_EXTERNAL_TRACE_ID = "external_trace_id";
        String columnType = "INTEGER";

        if (!(database instanceof SQLiteDatabase)) {

            // The statement differs from the main table's only in the table name.
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_NETWORK_LOG_EXTERNAL_TRACE_ID + "  " + columnType + " DEFAULT NULL ");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_NETWORK_LOG_EXTERNAL_TRACE_ID + "  " + columnType + " DEFAULT NULL ");
        }

    }

    /**
     * The last step; it runs only if the three earlier statements succeeded.
     */
    private void addDanglingExternalTraceStartTime(SQLiteDatabase database) {
        String tableName = "dangling_apm_network_log";
        String COLUMN_NETWORK_LOG_EXTERNAL_TRACE_START_TIME = "external_trace_start_time_millis";
        String columnType = "INTEGER";

        if (!(database instanceof SQLiteDatabase)) {
            // Existing dangling rows get NULL for the start time.
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_NETWORK_LOG_EXTERNAL_TRACE_START_TIME + "  " + columnType + " DEFAULT NULL ");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + COLUMN_NETWORK_LOG_EXTERNAL_TRACE_START_TIME + "  " + columnType + " DEFAULT NULL ");
        }

    }


}
