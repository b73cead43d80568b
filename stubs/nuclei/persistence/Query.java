// Stand-in for the nuclei persistence library: a prebuilt select, update or delete against a
// content URI (opType 1 select, 3 update, 4 delete), run through the ContentResolver of the
// application (recorded when a provider is created, or given to Tasks.initialize).
package nuclei.persistence;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;

public class Query<T> {
    static volatile Context sContext;

    public final String id;
    public final int opType;
    public final PersistenceUri uri;
    public final Class<T> type;
    public final ContentValuesMapper<T> contentValuesMapper;
    public final PersistenceList.CursorObjectMapper<T> cursorMapper;
    public final int placeholders;
    public final String selection;
    public final String orderBy;
    public final String[] projection;

    /** An update (3) or delete (4). */
    public Query(String id, int opType, PersistenceUri uri, Class<T> type,
                 ContentValuesMapper<T> contentValuesMapper, int placeholders, String selection) {
        this(id, opType, uri, type, contentValuesMapper, null, placeholders, selection, null, null);
    }

    /** A select (1). */
    public Query(String id, int opType, PersistenceUri uri, Class<T> type,
                 PersistenceList.CursorObjectMapper<T> cursorMapper, int placeholders, String selection,
                 String orderBy, String[] projection) {
        this(id, opType, uri, type, null, cursorMapper, placeholders, selection, orderBy, projection);
    }

    private Query(String id, int opType, PersistenceUri uri, Class<T> type,
                  ContentValuesMapper<T> contentValuesMapper, PersistenceList.CursorObjectMapper<T> cursorMapper,
                  int placeholders, String selection, String orderBy, String[] projection) {
        this.id = id;
        this.opType = opType;
        this.uri = uri;
        this.type = type;
        this.contentValuesMapper = contentValuesMapper;
        this.cursorMapper = cursorMapper;
        this.placeholders = placeholders;
        this.selection = selection;
        this.orderBy = orderBy;
        this.projection = projection;
    }

    /** The application context: the one a provider was created with, else the one Tasks runs with. */
    static Context context() {
        return sContext != null ? sContext : nuclei.task.Tasks.getContext();
    }

    /** Selection arguments as given; none gives null. */
    public static String[] args(String... args) {
        return args == null || args.length == 0 ? null : args;
    }

    public static ContentProviderResult[] applyBatch(String authority, ArrayList<ContentProviderOperation> operations)
            throws RemoteException, OperationApplicationException {
        return context().getContentResolver().applyBatch(authority, operations);
    }

    public Select newSelect() {
        return new Select();
    }

    public Update newUpdate() {
        return new Update();
    }

    public ContentProviderOperation toDeleteOperation(String... args) {
        return ContentProviderOperation.newDelete(uri.toUri())
                .withSelection(selection, args(args))
                .build();
    }

    public final class Select {
        private String order = orderBy;

        public Select orderBy(String orderBy) {
            this.order = orderBy;
            return this;
        }

        public Cursor execute(String[] args) {
            return context().getContentResolver().query(uri.toUri(), projection, selection, args, order);
        }

        public int count(String[] args) {
            Cursor cursor = context().getContentResolver().query(uri.toUri(), projection, selection, args, null);
            if (cursor == null) {
                return 0;
            }
            try {
                return cursor.getCount();
            } finally {
                cursor.close();
            }
        }
    }

    public final class Update {
        public int update(String[] args, T model) {
            return update(args, contentValuesMapper.map(model));
        }

        public int update(String[] args, ContentValues values) {
            return context().getContentResolver().update(uri.toUri(), values, selection, args);
        }

        public int delete(String[] args) {
            return context().getContentResolver().delete(uri.toUri(), selection, args);
        }
    }

    /** Maps a model to the column values an insert or update writes. */
    public interface ContentValuesMapper<T> {
        ContentValues map(T object);
    }

    /** Inserts models of one entity; a replace overwrites the row that shares a unique key. */
    public static class MapperEntity<T> {
        public final PersistenceUri uri;
        public final ContentValuesMapper<T> mapper;

        public MapperEntity(PersistenceUri uri, ContentValuesMapper<T> mapper) {
            this.uri = uri;
            this.mapper = mapper;
        }

        private Uri replaceUri() {
            return ContentProviderBase.toReplaceUri(uri.toUri());
        }

        public Uri insert(T model) {
            return context().getContentResolver().insert(uri.toUri(), mapper.map(model));
        }

        public int insert(T[] models) {
            ContentValues[] values = new ContentValues[models.length];
            for (int i = 0; i < models.length; i++) {
                values[i] = mapper.map(models[i]);
            }
            return context().getContentResolver().bulkInsert(uri.toUri(), values);
        }

        public Uri replace(T model) {
            return context().getContentResolver().insert(replaceUri(), mapper.map(model));
        }

        public ContentProviderOperation toInsertOperation(T model) {
            return ContentProviderOperation.newInsert(uri.toUri()).withValues(mapper.map(model)).build();
        }

        public ContentProviderOperation toReplaceOperation(T model) {
            return ContentProviderOperation.newInsert(replaceUri()).withValues(mapper.map(model)).build();
        }
    }
}
