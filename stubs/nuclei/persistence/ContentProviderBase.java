// Stand-in for the nuclei persistence library: the base of the generated content providers. It
// opens the subclass's SQLiteOpenHelper, runs every write and batch in a transaction, notifies
// observers of the URIs it changed, and gives the subclasses table helpers (by selection or by the
// row id at the end of the URI). An insert URI carrying "replace" overwrites the row that shares a
// unique key.
package nuclei.persistence;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ContentProviderBase extends ContentProvider {
    /** Lets a provider move its schema URIs to another authority. */
    public static final Object sToken = new Object();
    private static final String REPLACE = "replace";

    private SQLiteOpenHelper helper;
    private final ThreadLocal<Set<Uri>> batchChanges = new ThreadLocal<>();

    static Uri toReplaceUri(Uri uri) {
        return uri.buildUpon().appendQueryParameter(REPLACE, "true").build();
    }

    public abstract SQLiteOpenHelper onCreateHelper();

    public abstract Uri insertInTransaction(SQLiteDatabase db, Uri uri, ContentValues values);

    public abstract int updateInTransaction(SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs);

    public abstract int deleteInTransaction(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs);

    @Override
    public boolean onCreate() {
        Query.sContext = getContext().getApplicationContext();
        helper = onCreateHelper();
        return true;
    }

    protected SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    private static Uri withoutQuery(Uri uri) {
        return uri.buildUpon().clearQuery().build();
    }

    private void changed(Uri uri) {
        Set<Uri> pending = batchChanges.get();
        if (pending != null) {
            pending.add(withoutQuery(uri));
        } else {
            getContext().getContentResolver().notifyChange(withoutQuery(uri), null);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Uri result = insertInTransaction(db, uri, values);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            int count = 0;
            for (ContentValues value : values) {
                if (insertInTransaction(db, uri, value) != null) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            int count = updateInTransaction(db, uri, values, selection, selectionArgs);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            int count = deleteInTransaction(db, uri, selection, selectionArgs);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    /** All operations commit together; observers hear of each changed URI once, afterwards. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = getDatabase();
        Set<Uri> changes = new LinkedHashSet<>();
        batchChanges.set(changes);
        ContentProviderResult[] results;
        db.beginTransaction();
        try {
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            batchChanges.remove();
        }
        for (Uri uri : changes) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return results;
    }

    @Override
    public void shutdown() {
        helper.close();
    }

    private static String whereWithId(Uri uri, String selection) {
        String where = "_id = " + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? where : where + " AND (" + selection + ")";
    }

    public Cursor query(Uri uri, String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return getDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    public Cursor queryById(Uri uri, String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return getDatabase().query(table, projection, whereWithId(uri, selection), selectionArgs, null, null, sortOrder);
    }

    public Uri insert(SQLiteDatabase db, Uri uri, String table, ContentValues values) {
        boolean replace = uri.getBooleanQueryParameter(REPLACE, false);
        long id = db.insertWithOnConflict(table, null, values,
                replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_NONE);
        if (id == -1) {
            throw new android.database.SQLException("Failed to insert into " + table);
        }
        changed(uri);
        return ContentUris.withAppendedId(withoutQuery(uri), id);
    }

    public int update(SQLiteDatabase db, Uri uri, String table, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table, values, selection, selectionArgs);
        if (count > 0) {
            changed(uri);
        }
        return count;
    }

    public int updateById(SQLiteDatabase db, Uri uri, String table, ContentValues values, String selection, String[] selectionArgs) {
        return update(db, uri, table, values, whereWithId(uri, selection), selectionArgs);
    }

    public int delete(SQLiteDatabase db, Uri uri, String table, String selection, String[] selectionArgs) {
        int count = db.delete(table, selection, selectionArgs);
        if (count > 0) {
            changed(uri);
        }
        return count;
    }

    public int deleteById(SQLiteDatabase db, Uri uri, String table, String selection, String[] selectionArgs) {
        return delete(db, uri, table, whereWithId(uri, selection), selectionArgs);
    }
}
