/*
 * Static façade over Query objects: most methods forward to the Query API, such as newSelect,
 * newUpdate or MapperEntity, and return or wrap the result. Selects run through queryWithOrder,
 * which checks the query type, picks an ordering, executes the query and wraps the cursor in a
 * PersistenceListImpl. query and queryOne build on it, and queryOne closes the list itself.
 * Batches go to the content provider authority held by NucleiContentProvider.
 */
package church.life.persistence.suggestions.persistence;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import church.life.persistence.suggestions.providers.NucleiContentProvider;

import java.util.ArrayList;

import nuclei.persistence.PersistenceList;
import nuclei.persistence.PersistenceListImpl;
import nuclei.persistence.Query;

/**
 * Persistence Facade class.
 */
@SuppressWarnings({"unused", "deprecation"})
public class Persistence {
    // Does nothing; the body is empty, so calling it has no effect.
    @Deprecated
    public static void initialize(Context context) {}

    /**
     * @deprecated In favor of {@link Query.MapperEntity#insert}
     */
    @Deprecated
    public static <T> Uri insert(Query.MapperEntity<T> mapper, T model) {
        return mapper.insert(model);
    }

    /**
     * @deprecated In favor of {@link Query.MapperEntity#insert}
     */
    @Deprecated
    public static <T> int insert(Query.MapperEntity<T> mapper, T[] model) {
        return mapper.insert(model);
    }

    /**
     * @deprecated In favor of {@link Query.MapperEntity#replace}
     */
    @Deprecated
    public static <T> Uri replace(Query.MapperEntity<T> mapper, T model) {
        return mapper.replace(model);
    }

    /**
     * @deprecated In favor of {@link Query#newUpdate()}
     */
    @Deprecated
    public static <T> int update(Query<T> query, T model, String... selectionArgs) {
        // Query.args packs the selectionArgs, which are bound to the query's selection. The method
        // returns the int count that the update call reports.
        return query.newUpdate().update(Query.args(selectionArgs), model);
    }

    /**
     * @deprecated In favor of {@link Query#newUpdate()}
     */
    @Deprecated
    public static <T> int update(Query<T> query, ContentValues values, String... selectionArgs) {
        return query.newUpdate().update(Query.args(selectionArgs), values);
    }

    /**
     * @deprecated In favor of {@link Query#newUpdate()}
     */
    @Deprecated
    public static <T> int delete(Query<T> query, String... selectionArgs) {
        return query.newUpdate().delete(Query.args(selectionArgs));
    }

    /**
     * @deprecated In favor of {@link Query#newSelect()}
     */
    @Deprecated
    public static <T> T queryOne(Query<T> query, String... selectionArgs) {
        // Declared outside the try so the finally block can close whatever list was opened, on
        // every exit path.
        PersistenceList<T> results = null;
        try {
            results = query(query, selectionArgs);
            // With three matching rows, the first is returned and the other two are discarded.
            // With no rows, or with a null list from a null cursor, null is returned. The element
            // is read before finally closes the list.
            if (results != null && results.size() > 0) {
                return results.get(0);
            }
            return null;
        } finally {
            if (results != null) {
                results.close();
            }
        }
    }

    /**
     * @deprecated In favor of {@link Query#newSelect()}
     */
    @Deprecated
    public static <T> PersistenceList<T> query(Query<T> query, String... selectionArgs) {
        return Persistence.queryWithOrder(query, null, selectionArgs);
    }

    /**
     * @deprecated In favor of {@link Query#newSelect()}
     */
    @Deprecated
    public static int getCount(Query query, String... selectionArgs) {
        return query.newSelect().count(Query.args(selectionArgs));
    }

    // Runs all operations against the provider's current authority, so a batch follows any value
    // set through setAuthority.
    public static ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
        throws RemoteException, OperationApplicationException {
        return Query.applyBatch(NucleiContentProvider.getAuthority(), operations);
    }

    /**
     * @deprecated In favor of {@link Query#newSelect()}
     */
    @Deprecated
    public static <T> PersistenceList<T> queryWithOrder(Query<T> query, String orderBy, String... args) {
        // opType 1 is a select
        if (query.opType != 1) {
            throw new IllegalArgumentException("Query is not a select");
        }
        // A null orderBy falls back to the query's own default ordering.
        if (orderBy == null) {
            orderBy = query.orderBy;
        }
        Cursor cursor = query.newSelect().orderBy(orderBy).execute(Query.args(args));
        // A null cursor yields a null list rather than an empty one, so callers must check for
        // null.
        if (cursor == null) {
            return null;
        }
        return new PersistenceListImpl<T>(query, cursor);
    }

    // Wraps a cursor obtained elsewhere, without the select-type check that queryWithOrder
    // applies.
    public static <T> PersistenceList<T> wrap(Query<T> query, Cursor cursor) {
        return new PersistenceListImpl<T>(query, cursor);
    }

    @Deprecated
    public static <T> ContentValues toInsertContentValues(Query.MapperEntity<T> query, T model) {
        // Uses the entity's insert mapper to turn the model into column values, with no check on
        // the operation type.
        return query.mapper.map(model);
    }

    @Deprecated
    public static <T> ContentValues toUpdateContentValues(Query<T> query, T model) {
        // opType 3 is an update
        if (query.opType != 3) {
            // Update and delete conversions both use contentValuesMapper, so this opType check is
            // the only thing that separates the two.
            throw new IllegalArgumentException("Query is not an update");
        }
        return query.contentValuesMapper.map(model);
    }

    @Deprecated
    public static <T> ContentValues toDeleteContentValues(Query<T> query, T model) {
        // opType 4 is a delete
        if (query.opType != 4) {
            throw new IllegalArgumentException("Query is not a delete");
        }
        return query.contentValuesMapper.map(model);
    }
}
