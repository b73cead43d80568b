/*
 * Adds two columns to anrs_table: first anr_version as TEXT with a quoted v1 default, then
 * early_anr as BOOLEAN defaulting to 0. A null database is ignored, and an exception from the
 * first statement stops the second.
 */
package com.instabug.library.internal.storage.cache.db.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public final class AnrVersionMigration implements DatabaseMigration {


    @Override
    public void migrate(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        addAnrVersion(database);

        addEarlyAnr(database);

    }

    private void addAnrVersion(SQLiteDatabase database) {
        String tableName = "anrs_table";
        String anrVersionColumn = "anr_version";
        String stringType = "TEXT";
        // The double quotes are part of the SQL text; ADD COLUMN fills this default into every
        // existing row.
        String defaultAnrVersion = "\"v1\"";

        // The statement goes through SQLiteInstrumentation.execSQL when the handle is a
        // SQLiteDatabase, and straight to execSQL otherwise.
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + anrVersionColumn + "  " + stringType + "  DEFAULT  " + defaultAnrVersion);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + anrVersionColumn + "  " + stringType + "  DEFAULT  " + defaultAnrVersion);
        }


    }

    private void addEarlyAnr(SQLiteDatabase database) {
        String tableName = "anrs_table";
        String earlyAnr = "early_anr";
        String booleanType = "BOOLEAN";

        if (!(database instanceof SQLiteDatabase)) {
            // Existing ANR rows get early_anr set to 0.
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + earlyAnr + "  " + booleanType + "  DEFAULT  0");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + earlyAnr + "  " + booleanType + "  DEFAULT  0");
        }


    }
}
