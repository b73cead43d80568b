/*
 * Static helpers that hand each call on to a Query or Query.MapperEntity and return its result.
 * Select, update and delete helpers first check the query's opType and throw
 * IllegalArgumentException on a mismatch; the insert, replace, count and delete helpers pass
 * straight through. Select results come back as a PersistenceList wrapped around a cursor, which
 * the caller must close. The helpers build on each other: queryOne calls query, which calls
 * queryWithOrder. applyBatch sends a batch of operations to whatever authority
 * NucleiContentProvider holds when it is called.
 */
package church.life.data.persistence;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import church.life.data.providers.NucleiContentProvider;

import java.util.ArrayList;

import nuclei.persistence.PersistenceList;
import nuclei.persistence.PersistenceListImpl;
import nuclei.persistence.Query;

/**
 * Provides methods to carry out operations on the underlying persistence layer.
 */

@SuppressWarnings("unused,deprecation")
public class Persistence {
    /**
     * Does nothing; the context argument is ignored.
     */
    @Deprecated
    public static void initialize(Context context) {
    }

    @Deprecated
    public static <T> ContentValues toInsertContentValues(Query.MapperEntity<T> entity, T model) {
        // Unlike the update and delete variants below, the opType is not checked here; the
        // entity's mapper alone turns the model into ContentValues.
        return entity.mapper.map(model);
    }

    @Deprecated
    public static <T> ContentValues toUpdateContentValues(Query<T> query, T model) {
        // opType 3: update
        if (query.opType != 3) {
            throw new IllegalArgumentException("Query is not an update");
        }
        // Only reached for update queries, so the query's own contentValuesMapper decides which
        // columns the model yields.
        return query.contentValuesMapper.map(model);
    }

    @Deprecated
    public static <T> ContentValues toDeleteContentValues(Query<T> query, T model) {
        // opType 4: delete
        if (query.opType != 4) {
            throw new IllegalArgumentException("Query is not a delete");
        }
        return query.contentValuesMapper.map(model);
    }

    @Deprecated
    public static <T> int insert(Query.MapperEntity<T> entity, T[] models) {
        // Returns the int that entity.insert gives for the whole array, in contrast to the
        // single-model overload below, which returns a Uri.
        return entity.insert(models);
    }

    @Deprecated
    public static <T> Uri insert(Query.MapperEntity<T> entity, T model) {
        return entity.insert(model);
    }

    @Deprecated
    public static <T> int update(Query<T> query, T model, String... args) {
        // A fresh update is built from the query each call, and the varargs are converted by
        // Query.args before being applied with the model.
        return query.newUpdate().update(Query.args(args), model);
    }

    @Deprecated
    public static <T> int update(Query<T> query, ContentValues model, String... args) {
        // Same as the overload above, but the caller supplies ready-made ContentValues, so no
        // mapper is involved.
        return query.newUpdate().update(Query.args(args), model);
    }

    @Deprecated
    public static <T> Uri replace(Query.MapperEntity<T> entity, T model) {
        return entity.replace(model);
    }

    @Deprecated
    public static <T> PersistenceList<T> query(Query<T> query, String... args) {
        // Passing null as the order makes queryWithOrder fall back to the query's own orderBy.
        return queryWithOrder(query, null, args);
    }

    @Deprecated
    public static <T> PersistenceList<T> queryWithOrder(Query<T> query, String orderBy, String... args) {
        // opType 1: select
        if (query.opType != 1) {
            throw new IllegalArgumentException("Query is not a select");
        }
        // A non-null orderBy replaces the query's default for this call only; for example "name"
        // overrides it, while null keeps query.orderBy.
        final Cursor cursor = query.newSelect().orderBy(orderBy != null ? orderBy : query.orderBy).execute(Query.args(args));
        // A null cursor gives null instead of an empty list, so callers must check for null before
        // using the result.
        return cursor == null ? null : new PersistenceListImpl<>(query, cursor);
    }

    @Deprecated
    public static <T> T queryOne(Query<T> query, String... args) {
        // Declared outside the try so that the finally block can close whatever list was opened.
        PersistenceList<T> list = null;
        try {
            list = query(query, args);
            // Only the first row is read; any further rows are dropped. Both a null list and an
            // empty list give null.
            if (list != null && list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        } finally {
            // Runs even if get throws, so the cursor behind the list is always released. It is
            // skipped when query returned null.
            if (list != null) {
                list.close();
            }
        }
    }

    @Deprecated
    public static int getCount(Query query, String... args) {
        // Uses the raw Query type and has no opType guard, unlike queryWithOrder.
        return query.newSelect().count(Query.args(args));
    }

    @Deprecated
    public static <T> int delete(Query<T> query, String... args) {
        // The delete is built through newUpdate and has no opType check.
        return query.newUpdate().delete(Query.args(args));
    }

    public static <T> PersistenceList<T> wrap(Query<T> query, Cursor cursor) {
        // Unlike queryWithOrder, there is no null check, so the cursor is wrapped exactly as
        // given.
        return new PersistenceListImpl<>(query, cursor);
    }

    public static ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws RemoteException, OperationApplicationException {
        // The authority is read at call time, so batches follow any later change made through
        // setAuthority.
        return Query.applyBatch(NucleiContentProvider.getAuthority(), operations);
    }
}
