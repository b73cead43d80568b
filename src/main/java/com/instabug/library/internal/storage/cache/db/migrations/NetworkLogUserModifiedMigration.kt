/*
 * Adds a user_modified BOOLEAN column to network_logs. It first asks CacheDbUtils.hasColumn
 * whether the column is there, so a repeated run skips the ALTER TABLE, which SQLite would reject
 * for a duplicate column.
 */
package com.instabug.library.internal.storage.cache.db.migrations

import android.database.sqlite.SQLiteDatabase
import com.instabug.library.internal.storage.cache.db.CacheDbUtils
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

@Instrumented
internal class NetworkLogUserModifiedMigration : DatabaseMigration {
    override fun migrate(db: SQLiteDatabase) {
        // If column already exists → skip
        if (CacheDbUtils.hasColumn(db, "network_logs", "user_modified")) {
            return
        }

        // Otherwise add the column
        val queryDDL = "ALTER TABLE network_logs ADD COLUMN user_modified  BOOLEAN DEFAULT 0"
        // Because of DEFAULT 0, existing log rows read user_modified as 0, that is, false.
        if (db is SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, queryDDL)
        } else {
            db.execSQL(queryDDL)
        }
    }
}
