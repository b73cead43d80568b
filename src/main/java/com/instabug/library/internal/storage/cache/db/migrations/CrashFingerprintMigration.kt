/*
 * Adds a nullable fingerprint TEXT column to crashes_table only when it is missing, so migrate can
 * run on a database that already has it. hasFingerprintColumn checks the table's current columns
 * first, and migrate issues the ALTER TABLE only when that check returns false.
 */
package com.instabug.library.internal.storage.cache.db.migrations

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

@Instrumented
internal class CrashFingerprintMigration : DatabaseMigration {

    private fun hasFingerprintColumn(db: SQLiteDatabase): Boolean {
        // Any failure while inspecting the table is treated as "column missing"
        return runCatching {
            var hasColumn = false
            val cursor: Cursor? = if (db is SQLiteDatabase) {
                // LIMIT 0 fetches no rows, but the cursor still lists the table's columns, so
                // getColumnIndex returns -1 exactly when fingerprint is absent.
                SQLiteInstrumentation.rawQuery(db, "SELECT * FROM crashes_table LIMIT 0", arrayOf())
            } else {
                db.rawQuery("SELECT * FROM crashes_table LIMIT 0", arrayOf())
            }

            if (cursor != null) {
                val index = try {
                    cursor.getColumnIndex("fingerprint")
                } finally {
                    // Closing in finally releases the cursor even if getColumnIndex throws;
                    // runCatching then turns that failure into false.
                    cursor.close()
                }
                if (index != -1) {
                    hasColumn = true
                }
            }
            hasColumn
        }.getOrDefault(false)
    }

    override fun migrate(db: SQLiteDatabase) {
        if (hasFingerprintColumn(db)) return

        // DEFAULT NULL leaves every existing crash row with a null fingerprint.
        val queryDDL = "ALTER TABLE crashes_table ADD COLUMN fingerprint TEXT DEFAULT NULL;"
        if (db is SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, queryDDL)
        } else {
            db.execSQL(queryDDL)
        }
    }
}
