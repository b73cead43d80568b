/*
 * Creates the app-flow tables from the CREATE statements that ApmAppFlowEntry and
 * ApmAppFlowTableAttributeEntry supply. It then adds two INTEGER counters, apm_flow_total_count
 * and apm_flow_dropped_count, both defaulting to 0, to apm_session_meta_data. The tables come
 * before the columns, and a null database is skipped.
 */
package com.instabug.library.internal.storage.cache.db.migrations;

import android.database.sqlite.SQLiteDatabase;

import com.instabug.library.internal.storage.cache.db.contract.apm.ApmAppFlowEntry;
import com.instabug.library.internal.storage.cache.db.contract.apm.ApmAppFlowTableAttributeEntry;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public final class ApmFlowMigration implements DatabaseMigration {


    @Override
    public void migrate(SQLiteDatabase database) {
        if (database == null) {
            return;
        }
        createApmFlowTables(database);
        // Expects both counter columns to be absent: SQLite rejects ADD COLUMN for a name that
        // already exists, and the exception stops the remaining statements.
        addApmFlowCounters(database);
    }

    private void addApmFlowCounters(SQLiteDatabase database) {
        String tableName = "apm_session_meta_data";
        String totalColumn = "apm_flow_total_count";
        String droppedColumn = "apm_flow_dropped_count";
        String intType = "INTEGER";
        // Existing session rows start with both flow counters at 0.
        String defaultValue = "0";

        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + totalColumn + "  " + intType + "  DEFAULT  " + defaultValue);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + totalColumn + "  " + intType + "  DEFAULT  " + defaultValue);
        }

        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + droppedColumn + "  " + intType + "  DEFAULT  " + defaultValue);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, "ALTER TABLE " + tableName + " ADD COLUMN " + droppedColumn + "  " + intType + "  DEFAULT  " + defaultValue);
        }

    }

    private void createApmFlowTables(SQLiteDatabase database) {
        String apmFlowQuery = ApmAppFlowEntry.INSTANCE.getCREATE_TABLE_QUERY();

        // The type check is done once and reused for both CREATE statements.
        boolean isSqlite = database instanceof SQLiteDatabase;
        if (!isSqlite) {
            database.execSQL(apmFlowQuery);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, apmFlowQuery);
        }


        // The attribute table is created second, after the flow table's statement has succeeded.
        String flowAttrQuery = ApmAppFlowTableAttributeEntry.INSTANCE.getCREATE_TABLE_QUERY();

        if (!isSqlite) {
            database.execSQL(flowAttrQuery);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) database, flowAttrQuery);
        }

    }

}
