/*
 * Serves the Suggestions table through Android content provider URIs. A UriMatcher built in
 * setAuthority maps the collection path to code 0 and the single-row path to code 1. Each
 * operation switches on that code to call the matching ContentProviderBase helper with the table
 * name, and any unmatched URI throws UnsupportedOperationException. The authority and matcher are
 * static, so every instance shares them. The database comes from NucleiDbHelper through
 * onCreateHelper.
 */
package church.life.persistence.suggestions.providers;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Objects;

import nuclei.persistence.ContentProviderBase;

/**
 * Parent content provider class.
 */
public class NucleiContentProvider extends ContentProviderBase {
    /**
     * Static so that getAuthority works without a provider instance, as Persistence.applyBatch
     * requires.
     */
    private static String sAuthority;
    private static UriMatcher sUriMatcher;
    private static final int MAX_OPERATIONS_PER_YIELD_POINT = 500;
    private static final int SLEEP_AFTER_YIELD_DELAY = 4000;

    static {
        // Runs when the class loads, so sAuthority and sUriMatcher are set before any query or
        // getAuthority call.
        NucleiContentProvider.setAuthority("church.life.tv.suggestions");
    }

    /**
     * @return Content authority
     */
    public static String getAuthority() {
        return sAuthority;
    }

    /**
     * Method for changing the content authority from its default value.
     *
     * @param  authority Content authority
     */
    public static void setAuthority(String authority) {
        Objects.requireNonNull(authority);
        // Setting the same authority again returns early and keeps the existing matcher. A
        // different authority builds a new matcher, so URIs under the old authority stop matching.
        if (NucleiContentProvider.sAuthority != null && NucleiContentProvider.sAuthority.equals(authority))
            return;
        NucleiContentProvider.sAuthority = authority;
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // "#" matches only a numeric segment. A URI ending in Suggestions gives 0, one ending in
        // Suggestions/42 gives 1, and one ending in Suggestions/abc gives NO_MATCH, which throws
        // in every switch below.
        NucleiContentProvider.sUriMatcher.addURI(authority, "Suggestions", 0);
        NucleiContentProvider.sUriMatcher.addURI(authority, "Suggestions/#", 1);
        // Keeps the shared CONTENT_URI in Schemas in step with the new authority, so URIs built
        // from it still match this matcher.
        Schemas.Suggestions.CONTENT_URI.setAuthority(ContentProviderBase.sToken, authority);
    }

    @Override
    public SQLiteOpenHelper onCreateHelper() {
        return new NucleiDbHelper(getContext());
    }

    @Override
    public String getType(Uri uri) {
        String type;
        // Code 0 yields the dir MIME type for a collection, and code 1 yields the item type for a
        // single row.
        switch (NucleiContentProvider.sUriMatcher.match(uri)) {
            case 0: {
                type = "vnd.android.cursor.dir/vnd.church.life.persistence.suggestions.suggestions";
                break;
            }
            case 1: {
                type = "vnd.android.cursor.item/vnd.church.life.persistence.suggestions.suggestions";
                break;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        switch (NucleiContentProvider.sUriMatcher.match(uri)) {
            case 0: {
                cursor = this.query(uri, "Suggestions", projection, selection, selectionArgs, sortOrder);
                break;
            }
            case 1: {
                cursor = this.queryById(uri, "Suggestions", projection, selection, selectionArgs, sortOrder);
                break;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        // Makes the cursor watch change notifications on the exact URI requested, whether that is
        // a collection URI or a row URI.
        cursor.setNotificationUri(this.getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insertInTransaction(SQLiteDatabase db, Uri uri, ContentValues values) {
        Uri insertUri;
        switch (NucleiContentProvider.sUriMatcher.match(uri)) {
            // Only the collection URI accepts inserts; an insert to Suggestions/42 matches code 1,
            // falls to the default case and throws.
            case 0: {
                insertUri = this.insert(db, uri, "Suggestions", values);
                break;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return insertUri;
    }

    @Override
    public int deleteInTransaction(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs) {
        int count;
        switch (NucleiContentProvider.sUriMatcher.match(uri)) {
            // Code 0 deletes by the given selection across the table; code 1 routes to the
            // deleteById helper for a single-row URI.
            case 0: {
                count = this.delete(db, uri, "Suggestions", selection, selectionArgs);
                break;
            }
            case 1: {
                count = this.deleteById(db, uri, "Suggestions", selection, selectionArgs);
                break;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return count;
    }

    @Override
    public int updateInTransaction(SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        switch (NucleiContentProvider.sUriMatcher.match(uri)) {
            // Code 0 updates by the given selection across the table; code 1 routes to the
            // updateById helper for a single-row URI.
            case 0: {
                count = this.update(db, uri, "Suggestions", values, selection, selectionArgs);
                break;
            }
            case 1: {
                count = this.updateById(db, uri, "Suggestions", values, selection, selectionArgs);
                break;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
        return count;
    }

}
