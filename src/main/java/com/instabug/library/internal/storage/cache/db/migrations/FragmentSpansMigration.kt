/*
 * Builds the storage for APM fragment spans in three steps run in a fixed order by migrate. First
 * it creates the span and span-event tables, then it adds two span counters to
 * apm_session_meta_data, then it adds a user_modified flag to both network log tables. The tables
 * are created with IF NOT EXISTS, and each counter column is added only if CacheDbUtils.hasColumn
 * does not already find it. Every statement goes through SQLiteInstrumentation.execSQL.
 */
package com.instabug.library.internal.storage.cache.db.migrations

import android.database.sqlite.SQLiteDatabase
import com.instabug.library.internal.storage.cache.db.CacheDbUtils
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

@Instrumented
internal class FragmentSpansMigration : DatabaseMigration {
    override fun migrate(database: SQLiteDatabase?) {
        // A null database makes the whole migration do nothing, with no tables or columns touched.
        if (database != null) {
            createFragmentSpansTables(database)
            addFragmentSpanCountColumns(database)
            addUserModifiedColumns(database)
        }
    }

    private fun createFragmentSpansTables(database: SQLiteDatabase) {
        // Each span row belongs to one apm_session_table row through session_id, and ON DELETE
        // CASCADE removes a session's spans with it whenever SQLite enforces foreign keys.
        val apmFragmentSpanCreationQuery =
            "CREATE TABLE IF NOT EXISTS apm_fragment_spans ( " +
                    "id INTEGER PRIMARY KEY  AUTOINCREMENT ," +
                    "fragment_name TEXT," +
                    "app_launch_id TEXT DEFAULT  NULL ," +
                    "session_id INTEGER, " +
                    "CONSTRAINT session_id " +
                    "FOREIGN KEY (session_id) " +
                    "REFERENCES apm_session_table(session_id) " +
                    " ON DELETE CASCADE  )"
        // Events point at apm_fragment_spans(id), so deleting a span cascades to its events, just
        // as deleting a session cascades to its spans.
        val fragmentSpansEventsCreationQuery =
            "CREATE TABLE IF NOT EXISTS apm_fragment_spans_events ( " +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "event_name TEXT," +
                    "start_time INTEGER," +
                    "duration INTEGER," +
                    "fragment_id INTEGER, " +
                    "CONSTRAINT fragment_id " +
                    "FOREIGN KEY (fragment_id) " +
                    "REFERENCES apm_fragment_spans(id) " +
                    "ON DELETE CASCADE " +
                    ")"

        // The spans table is created before the events table, so the table that fragment_id
        // references exists when the events table is made.
        if (database is SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(database, apmFragmentSpanCreationQuery)
        } else {
            database.execSQL(apmFragmentSpanCreationQuery)
        }

        if (database is SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(database, fragmentSpansEventsCreationQuery)
        } else {
            database.execSQL(fragmentSpansEventsCreationQuery)
        }
    }

    private fun addFragmentSpanCountColumns(database: SQLiteDatabase) {
        val columnNames: List<String> = listOf(
            "fragment_spans_total_count",
            "fragment_spans_dropped_count"
        )
        // Checking each column on its own lets a database that already has one counter gain only
        // the other.
        for (columnName in columnNames) {
            if (!CacheDbUtils.hasColumn(
                    database,
                    "apm_session_meta_data",
                    columnName
                )
            ) {
                addSessionMetaDataColumn(database, columnName)
            }
        }
    }

    private fun addUserModifiedColumns(database: SQLiteDatabase) {
        // Both ALTER statements run with no column check, and rows that already exist read
        // user_modified as 0.
        val apmNetworkLogUserModifiedQuery = "ALTER TABLE apm_network_log ADD COLUMN user_modified BOOLEAN DEFAULT  0"
        val danglingApmNetworkLogUserModifiedQuery = "ALTER TABLE dangling_apm_network_log ADD COLUMN user_modified BOOLEAN DEFAULT  0"

        if (database is SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(database, apmNetworkLogUserModifiedQuery)
        } else {
            database.execSQL(apmNetworkLogUserModifiedQuery)
        }
        if (database is SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(database, danglingApmNetworkLogUserModifiedQuery)
        } else {
            database.execSQL(danglingApmNetworkLogUserModifiedQuery)
        }
    }

    private fun addSessionMetaDataColumn(
        database: SQLiteDatabase,
        columnName: String
    ) {
        // The parts are joined with no separator. For "fragment_spans_total_count" this gives
        // "ALTER TABLE apm_session_meta_data ADD COLUMN fragment_spans_total_count INTEGER DEFAULT
        // 0", where the leading space in " INTEGER" keeps the name and type apart.
        val alterQuery = String.format(
            "ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0",
            "apm_session_meta_data",
            columnName,
            " INTEGER"
        )
        if (database is SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(database, alterQuery)
        } else {
            database.execSQL(alterQuery)
        }
    }
}
