/*
 * Adds a session_id TEXT column defaulting to NULL to surveys_table, so existing surveys start
 * with no session; a null database leaves the schema unchanged.
 */
package com.instabug.library.internal.storage.cache.db.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public final class SurveySessionMigration implements DatabaseMigration {


    @Override
    public void migrate(SQLiteDatabase database) {
        if (database != null) {
            addSurveySessionId(database);
        }
    }

    private void addSurveySessionId(SQLiteDatabase database) {
        String tableName = "surveys_table";
        String sessionIdColumn = "session_id";
        String dataType = "TEXT";

        // The SQL reads ALTER TABLE surveys_table ADD COLUMN session_id  TEXT  DEFAULT   NULL ;
        // SQLite ignores the extra spaces.
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + sessionIdColumn + "  " + dataType + "  DEFAULT   NULL ");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + sessionIdColumn + "  " + dataType + "  DEFAULT   NULL ");
        }

    }

}
