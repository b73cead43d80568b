/*
 * Adds a network_latency_spans TEXT column to dangling_apm_network_log and then to
 * apm_network_log. The column has no default, so existing rows hold NULL. A null database is
 * skipped.
 */
package com.instabug.library.internal.storage.cache.db.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public final class NetworkLatencySpansMigration implements DatabaseMigration {


    @Override
    public void migrate(SQLiteDatabase database) {
        if (database == null) {
            return;
        }


        // The dangling table is altered first; if that statement throws, apm_network_log is left
        // unchanged.
        alterDanglingApmNetworkLog(database);
        alterApmNetworkLog(database);
    }

    private void alterApmNetworkLog(SQLiteDatabase database) {
        String tableName = "apm_network_log";
        String columnName = "network_latency_spans";
        if (!(database instanceof SQLiteDatabase))

        {
            // Builds ALTER TABLE apm_network_log ADD COLUMN network_latency_spans  TEXT; SQLite
            // ignores the doubled space.
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + "  TEXT");
        } else

        {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + "  TEXT");
        }

    }

    private void alterDanglingApmNetworkLog(SQLiteDatabase database) {
        String columnName = "network_latency_spans";
        String danglingTableName = "dangling_apm_network_log";

        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL("ALTER TABLE " + danglingTableName + " ADD COLUMN " + columnName + "  TEXT");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + danglingTableName + " ADD COLUMN " + columnName + "  TEXT");
        }

    }
}
