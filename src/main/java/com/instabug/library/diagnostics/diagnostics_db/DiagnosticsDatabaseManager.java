/*
 * Wraps a single shared SQLite connection for the diagnostics database behind a lazily created
 * singleton whose helper comes from init or, on first getInstance, from the Instabug application
 * context. Insert, delete, query and update hand their work to the diagnostics database executor
 * and return its result through executeAndGet, while executeSql submits work with execute and
 * returns nothing. Every operation first calls openDatabase to reopen the connection when it is
 * missing or closed, then checks isDatabaseOpen. Errors are reported through
 * IBGDiagnostics.reportNonFatal and logged rather than rethrown, and fallback values (-1, 0 or
 * null) are returned. beginTransaction and endTransaction run on the caller's thread and touch
 * SQLite only when the cached transaction flag is on.
 */
package com.instabug.library.diagnostics.diagnostics_db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.instabug.library.Instabug;
import com.instabug.library.apichecker.ReturnableRunnable;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.diagnostics.IBGDiagnostics;
import com.instabug.library.internal.storage.cache.dbv2.IBGContentValues;
import com.instabug.library.internal.storage.cache.dbv2.IBGCursor;
import com.instabug.library.internal.storage.cache.dbv2.IBGWhereArg;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;
import com.instabug.library.util.threading.ReturnableExecutor;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.Arrays;
import java.util.List;

/**
 * Manages a single shared {@link SQLiteDatabase} instance. The database is opened
 * when an operation needs it.
 */
public class DiagnosticsDatabaseManager {

    /**
     * Set only by init and never cleared in this class, so every caller shares one manager and one
     * connection.
     */
    private static DiagnosticsDatabaseManager instance;

    /**
     * Supplied by PoolProvider in the constructor; all CRUD work and executeSql run through it
     * instead of directly on the caller's thread.
     */
    private final ReturnableExecutor executor;
    /**
     * Assigned only inside init while instance is still null, so a later init with a different
     * helper leaves this helper in place; openDatabase and deleteDatabase both read it.
     */
    public  static SQLiteOpenHelper       openHelper;

    /**
     * Boxed so null can mean "not resolved yet"; isTransactionEnabled fills it once an application
     * context exists and reuses it from then on.
     */
    private   Boolean         transactionEnabled;
    /**
     * The shared connection; openDatabase replaces it whenever it is null or has been closed, for
     * example after deleteDatabase closed the helper.
     */
    private   SQLiteDatabase  database;


    private DiagnosticsDatabaseManager() {
        executor = PoolProvider.getDiagnosticsDatabaseExecutor();
    }

    /**
     * Synchronized on the manager so the executor thread and transaction callers cannot both
     * replace the connection at once.
     */
    private synchronized void openDatabase() {
        if ((database == null) || !database.isOpen()) {
            database = openHelper.getWritableDatabase();
        }
    }

    private synchronized boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    /**
     * Get an instance of the DatabaseManager class, initializing it with the
     * application context if it has not been initialized yet.
     */
    public static synchronized DiagnosticsDatabaseManager getInstance() {
        // Lazy path: with no instance and a non-null application context, a DiagnosticsDbHelper is
        // built and passed to init; with no context it throws IllegalStateException. Once an
        // instance exists, the context is not checked again.
        if (instance == null) {
            if(Instabug.getApplicationContext() != null){
                init(new DiagnosticsDbHelper(Instabug.getApplicationContext()));
            }
            else {
                throw new IllegalStateException(
                        "IBG-Core is not initialized, call init(..) method first.");
            }
        }
        return instance;
    }

    /**
     * @param helper the actual db helper
     */
    public static synchronized void init(DiagnosticsDbHelper helper) {
        // A second call is a no-op, so the first helper registered wins.
        if (instance == null) {
            instance = new DiagnosticsDatabaseManager();
            openHelper = helper;
        }
    }

    /**
     * Starts a transaction with database
     */
    public synchronized void beginTransaction() {
        // Opens or reopens the connection first, so a transaction can start even if no CRUD call
        // has run yet.
        openDatabase();
        try {
            if (isDatabaseOpen()) {
                // When transactions are disabled, or the flag cannot be resolved because there is
                // no context yet, nothing is started. Errors, including OutOfMemoryError, are
                // reported and logged but not rethrown to the caller.
                if (isTransactionEnabled()) {
                    database.beginTransaction();
                }
            } else {
                logDatabaseError("DB transaction failed");
            }
        } catch (Exception e) {
            IBGDiagnostics.reportNonFatal(e, "DB transaction failed: " + e.getMessage());
            logDatabaseError("DB transaction failed due to:" + e.getMessage());
        }catch (OutOfMemoryError e) {
            IBGDiagnostics.reportNonFatal(e, "DB transaction failed: " + e.getMessage());
            logDatabaseError("DB transaction failed due to: " + e.getMessage());
        }
    }

    /**
     * Ends a transaction.
     */
    public  synchronized void endTransaction() {
        // Unlike beginTransaction, this does not call openDatabase; if the connection was closed
        // in between, it only logs through logDatabaseError. It checks the same transaction flag
        // as beginTransaction.
        try {
            if (isDatabaseOpen()) {
                if (isTransactionEnabled()) {
                    database.endTransaction();
                }
            } else {
                logDatabaseError("DB end transaction not successful");
            }
        } catch (Exception e) {
            IBGDiagnostics.reportNonFatal(e, "DB end transaction not successful due to: " + e.getMessage());
            logDatabaseError("DB end transaction not successful due to: " + e.getMessage());
        }catch (OutOfMemoryError e) {
            IBGDiagnostics.reportNonFatal(e, "DB end transaction not successful due to: " + e.getMessage());
            logDatabaseError("DB end transaction not successful due to: " + e.getMessage());
        }
    }

    /**
     * @param sql query
     */
    public void executeSql(final String sql) {
        // Fire-and-forget: the caller gets no result and no exception; failures are visible only
        // through the non-fatal report and the log.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                openDatabase();
                try {
                    if (isDatabaseOpen()) {
                        // Goes through the New Relic SQLiteInstrumentation wrapper rather than
                        // calling the database directly, as do the other operations below.
                        SQLiteInstrumentation.execSQL(database, sql);
                    } else {
                        logDatabaseError("DB execution a sql failed");
                    }
                } catch (Exception e) {
                    // The stack trace is appended to both the report and the log message as text.
                    IBGDiagnostics.reportNonFatal(e, "DB execution a sql failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB execution a sql failed due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }catch (OutOfMemoryError e) {
                    IBGDiagnostics.reportNonFatal(e, "DB execution a sql failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB execution a sql failed due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }

            }
        });
    }

    /**
     * Deletes a database including its journal file and other auxiliary files
     * that may have been created by the database engine.
     *
     * @param context {@link Context} used to delete a database.
     * @return true if the database was successfully deleted.
     */

    public synchronized boolean deleteDatabase(Context context) {
        // Closing the helper closes the shared connection. The database field still points at that
        // closed connection, so the next operation's openDatabase sees it as closed and calls
        // getWritableDatabase, which creates a fresh database file.
        openHelper.close();
        return context.deleteDatabase(openHelper.getDatabaseName());
    }

    /**
     * @param table name of the table
     * @return insert a row in a table with on conflict replace and returns the row id or -1 if failed
     */

    public long insertOrReplace(final String table, final String nullColumnHack, final IBGContentValues contentValues) {
        // The Long from executeAndGet is boxed; a null result is mapped to -1 below, the same
        // value used for handled failures.
        Long id = executor.executeAndGet(new ReturnableRunnable<Long>() {
            @Override
            public Long run() {
                openDatabase();
                try {
                    if (isDatabaseOpen()) {
                        // With CONFLICT_REPLACE, SQLite removes any existing row that clashes on a
                        // unique or primary key and inserts the new one, returning the new row id.
                        return SQLiteInstrumentation.insertWithOnConflict(
                                database,
                                table,
                                nullColumnHack,
                                contentValues.toContentValues(),
                                SQLiteDatabase.CONFLICT_REPLACE);
                    }

                    logDatabaseError("DB insertion with on conflict replace failed");
                } catch (Exception e) {
                    IBGDiagnostics.reportNonFatal(e, "DB insertion with on conflict replace failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB insertion with on conflict replace failed due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }catch (OutOfMemoryError e) {
                    IBGDiagnostics.reportNonFatal(e, "DB insertion with on conflict replace failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB insertion with on conflict replace failed due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }
                // Reached when the connection is not open after openDatabase, or after an error
                // was caught and reported.
                return (long) -1;
            }
        });

        return id == null ? -1 : id ;
    }

    /**
     * Same flow as insertOrReplace, but with CONFLICT_IGNORE, so a clashing row is left untouched.
     * Android then returns -1, the same value as a failure, so callers cannot tell an ignored
     * insert from an error.
     */
    public long insertOrIgnore(final String table, final String nullColumnHack, final IBGContentValues contentValues) {
        Long id = executor.executeAndGet(new ReturnableRunnable<Long>() {
            @Override
            public Long run() {
                openDatabase();
                try {
                    if (isDatabaseOpen()) {
                        return SQLiteInstrumentation.insertWithOnConflict(
                                database,
                                table,
                                nullColumnHack,
                                contentValues.toContentValues(),
                                SQLiteDatabase.CONFLICT_IGNORE);
                    }

                    logDatabaseError("DB insertion with on conflict failed database is not initialized");
                } catch (Exception e) {
                    IBGDiagnostics.reportNonFatal(e, "DB insertion with on conflict failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB insertion with on conflict failed due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }catch (OutOfMemoryError e) {
                    IBGDiagnostics.reportNonFatal(e, "DB insertion with on conflict failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB insertion with on conflict failed due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }
                return (long) -1;
            }
        });

        return id == null ? -1 : id ;
    }

    /**
     * SQLiteInstrumentation.insertOrThrow throws on a constraint violation, but the catch below
     * turns that into a report, a log entry and a -1 return, so callers of this method never see
     * the exception.
     */
    public long insertOrThrow(final String table, final String nullColumnHack, final IBGContentValues contentValues) {
        Long id = executor.executeAndGet(new ReturnableRunnable<Long>() {
            @Override
            public Long run() {
                openDatabase();
                try {
                    if (isDatabaseOpen()) {
                        return SQLiteInstrumentation.insertOrThrow(
                                database,
                                table,
                                nullColumnHack,
                                contentValues.toContentValues());
                    }

                    logDatabaseError("DB insertion failed, database not initialized");
                } catch (Exception e) {
                    IBGDiagnostics.reportNonFatal(e, "DB insertion failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB insertion failed due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }catch (OutOfMemoryError e) {
                    IBGDiagnostics.reportNonFatal(e, "DB insertion failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB insertion failed due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }
                return (long) -1;
            }
        });

        return id == null ? -1 : id;
    }

    /**
     * @param table table name
     * @param whereClause selection query
     * @param selectionArgs selection arguments
     * @return Delete the row from a table with its name and returns the number of affected Rows
     */
    public int delete(final String table, final String whereClause, final List selectionArgs) {
        // A null whereClause deletes every row in the table. The method returns 0 both on failure
        // and when nothing matched, so the two cases look the same to the caller.
        Integer rowsAffected = executor.executeAndGet(new ReturnableRunnable<Integer>() {
            @Override
            public Integer run() {
                openDatabase();
                try {
                    if (isDatabaseOpen()) {
                        return SQLiteInstrumentation.delete(
                                database,
                                table,
                                whereClause,
                                IBGWhereArg.argsListToStringArray(selectionArgs));
                    }
                    logDatabaseError("DB deletion failed");
                } catch (Exception e) {
                    IBGDiagnostics.reportNonFatal(e, "DB deletion failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB deletion failed due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }catch (OutOfMemoryError e) {
                    IBGDiagnostics.reportNonFatal(e, "DB deletion failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB deletion failed due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }
                return 0;
            }
        });

        return rowsAffected == null ? 0 : rowsAffected;
    }

    /**
     * @param table table name
     * @param columns columns name , if it's null that means we select all columns
     * @param selection selection query
     * @param selectionArgs selection arguments
     * @param groupBy group by columns
     * @param orderBy order by
     * @return IBGCursor from db if succeeded otherwise it will return null
     */
    public IBGCursor query(final String table, final String[] columns,
            final String selection, final List selectionArgs,
            final String groupBy, final String having,
            final String orderBy) {
        // Returns null when the connection is not open, when an error is caught, or when
        // executeAndGet itself yields null; callers must null-check before reading.
        return executor.executeAndGet(new ReturnableRunnable<IBGCursor>() {
            @Override
            public IBGCursor run() {
                openDatabase();
                try {
                    if (isDatabaseOpen()) {
                        Cursor cursor = SQLiteInstrumentation.query(
                                database,
                                table,
                                columns,
                                selection,
                                IBGWhereArg.argsListToStringArray(selectionArgs),
                                groupBy,
                                having,
                                orderBy
                        );
                        // The raw Android Cursor is wrapped in IBGCursor before it is handed back
                        // from the executor.
                        return new IBGCursor(cursor);
                    } else {
                        logDatabaseError("DB query faile");
                    }
                } catch (Exception e) {
                    IBGDiagnostics.reportNonFatal(e, "DB query failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB query faile due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }catch (OutOfMemoryError e) {
                    IBGDiagnostics.reportNonFatal(e, "DB query failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB query faile due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }

                return null;
            }
        });
    }

    /**
     *
     * @param table table name
     * @param contentValues content values of the updated columns
     * @param whereClause selection query
     * @param whereArgs selection arguments
     * @return update a row in a table with its name and returns the number of rows affected or -1 if failed
     */
    public int update(final String table, final IBGContentValues contentValues, final String whereClause, final List whereArgs) {
        // The inner path returns -1 on a handled failure, but a null from executeAndGet becomes 0
        // below. A caller therefore sees -1 for a caught error and 0 either for no matched rows or
        // for a null executor result.
        Integer id = executor.executeAndGet(new ReturnableRunnable<Integer>() {
            @Override
            public Integer run() {
                openDatabase();
                try {
                    if (isDatabaseOpen()) {
                        return SQLiteInstrumentation.update(
                                database,
                                table,
                                contentValues.toContentValues(),
                                whereClause,
                                IBGWhereArg.argsListToStringArray(whereArgs));
                    }

                    logDatabaseError("DB update failed");
                } catch (Exception e) {
                    IBGDiagnostics.reportNonFatal(e, "DB update failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB update failed due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }catch (OutOfMemoryError e) {
                    IBGDiagnostics.reportNonFatal(e, "DB update failed: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                    logDatabaseError("DB update failed due to: " + e.getMessage() + Arrays.toString(e.getStackTrace()));
                }
                return -1;
            }
        });

        return id == null ? 0 : id;
    }

    /**
     * Resolved at most once. For example, if the first call comes before any application context
     * exists, it returns false and leaves the flag null. A later call made with a context reads
     * InstabugCore.isDatabaseTransactionDisabled, stores the inverse and keeps it for all later
     * calls.
     */
    private synchronized boolean isTransactionEnabled() {
        if (transactionEnabled == null) {
            if (Instabug.getApplicationContext() != null) {
                transactionEnabled = !InstabugCore.isDatabaseTransactionDisabled();
            }
        }
        return transactionEnabled != null && transactionEnabled;
    }

    /**
     * Chooses the log line from the connection state. A null database logs an "uninitialized"
     * error and a closed one logs a "closed" error, both ignoring the given message. Only an open
     * connection logs the caller's message as a warning, for example a constraint failure inside
     * insertOrThrow.
     */
    private synchronized void logDatabaseError(String errorMessage) {

        if (database == null) {
            InstabugSDKLogger.e("IBG-Core", "Attempted to do operation on an uninitialized database. Falling back silently");
        } else if (!database.isOpen()) {
            InstabugSDKLogger.e("IBG-Core", "Attempted to do operation on a closed database. Falling back silently");
        } else InstabugSDKLogger.w("IBG-Core", errorMessage);
    }
}
