/*
 * Drops the network_logs and instabug_logs tables. IF EXISTS makes each step a no-op on a database
 * that lacks the table, and a null database is skipped.
 */
package com.instabug.library.internal.storage.cache.db.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public final class DropLegacyLogsMigration implements DatabaseMigration {


    @Override
    public void migrate(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        // Both statements go through SQLiteInstrumentation.execSQL with no type branch.
        SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "DROP TABLE IF EXISTS network_logs");
        SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "DROP TABLE IF EXISTS instabug_logs");

    }
}
