/*
 * Closeable database interface that opens SQLDelight Transacter.Transaction objects and runs
 * execute and query calls; each call takes an Integer, a SQL string, an int and a Function1
 * callback. Migration groups create, getVersion and migrate hooks that each receive the database.
 * DefaultImpls forwards execute on behalf of callers that rely on default arguments.
 */
package db.migration;

import com.squareup.sqldelight.Transacter;

import java.io.Closeable;
import java.sql.SQLException;

import kotlin.jvm.functions.Function1;

public interface Database extends Closeable {

    public interface Migration {
        void create(Database database);

        int getVersion();

        void migrate(Database database, int i, int i2);
    }

    Transacter.Transaction beginTransaction() throws SQLException;

    Cursor2 query(Integer num, String str, int i, Function1 eventCallback);

    Transacter.Transaction transaction();

    void execute(Integer id, String sql, int parameters, Function1 binder);

    abstract class DefaultImpls {
        // Applies Kotlin default arguments: bit 8 of the mask leaves the binder out.
        public static void execute$default(Database database, Integer id, String sql, int parameters,
                Function1 binder, int mask, Object handler) {
            // A non-null handler is rejected before anything else runs, so the database is never
            // touched in that case.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
            }
            // For example, mask 8 or 12 gives a nonzero AND, so null is passed; mask 4 gives 4 & 8
            // = 0, so the given binder is kept.
            database.execute(id, sql, parameters, (mask & 8) != 0 ? null : binder);
        }
    }
}
