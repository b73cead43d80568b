/*
 * Empties each of the five diagnostics tables named in tableNames, one after another, by sending
 * an unfiltered delete for each through the shared DiagnosticsDatabaseManager.
 */
package com.instabug.library.diagnostics.diagnostics_db;

import java.util.Iterator;
import java.util.List;

import lu.v_2;

/**
 * Clear tables in diagnostics database
 */
public abstract class DiagnosticsTablesCleaner {

    /**
     * Deletion runs in this list's order, one table per delete call.
     */
    private static final List tableNames = v_2.r(new String[]{
            "sdk_events",
            "diagnostics_custom_traces",
            "custom_traces_attributes",
            "non_fatal",
            "non_fatal_occurrence"
    });

    /**
     * Clear all tables in diagnostics database
     */
    public static final void clearTables() {
        // getInstance throws IllegalStateException when no instance exists yet and there is no
        // application context.
        DiagnosticsDatabaseManager databaseManager = DiagnosticsDatabaseManager.getInstance();
        Iterator iterator = tableNames.iterator();
        while (iterator.hasNext()) {
            // The null whereClause removes every row. Each delete is a separate call with no
            // transaction, so a failure on one table does not stop the tables after it from being
            // cleared.
            databaseManager.delete((String) iterator.next(), null, null);
        }
    }
}
