/*
 * Adds a v2_session_sent BOOLEAN column defaulting to 1 to session_table; a null database is
 * skipped.
 */
package com.instabug.library.internal.storage.cache.db.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public final class V2SessionSentMigration implements DatabaseMigration {


    @Override
    public void migrate(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        addV2SessionSent(database);
    }

    private void addV2SessionSent(SQLiteDatabase database) {
        String tableName = "session_table";
        String V2_SESSION_SENT_COLUMN = "v2_session_sent";
        String dataType = "BOOLEAN";

        if (!(database instanceof SQLiteDatabase)) {
            // The default of 1 is filled into every session row that exists when the column is
            // added, and into later inserts that omit the column.
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + V2_SESSION_SENT_COLUMN + "  " + dataType + "  DEFAULT  1");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + V2_SESSION_SENT_COLUMN + "  " + dataType + "  DEFAULT  1");
        }


    }

}
