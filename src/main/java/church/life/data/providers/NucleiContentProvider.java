/*
 * A content provider that maps URIs under a single authority onto ten named tables. Each name is
 * registered twice: as a collection path with an even match code, and as a collection path plus
 * "/#" with the next odd code. getType, query, updateInTransaction and deleteInTransaction switch
 * on that code. Each hands the table name to a base-class helper: a plain helper for even codes
 * and a ById helper for odd codes. insertInTransaction accepts only even codes. The matcher and
 * the authority are shared static state; setAuthority rebuilds them together and also points every
 * Schemas content URI at the same authority. The static initializer sets the default authority
 * before any instance can run.
 */
package church.life.data.providers;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Objects;

import nuclei.persistence.ContentProviderBase;

public class NucleiContentProvider extends ContentProviderBase {
    /**
     * Shared by every instance and by Persistence.applyBatch; it only changes through
     * setAuthority.
     */
    private static String sAuthority;
    /**
     * Replaced as a whole whenever the authority changes, so registrations under the old authority
     * stop matching.
     */
    private static UriMatcher sUriMatcher;

    static {
        // Runs at class load, so getAuthority is non-null and sUriMatcher exists before any
        // provider method or batch call can use them.
        setAuthority("church.life.data");
    }

    private static final int MAX_OPERATIONS_PER_YIELD_POINT = 500;
    private static final int SLEEP_AFTER_YIELD_DELAY = 4000;


    public static String getAuthority() {
        return sAuthority;
    }

    public static void setAuthority(String authority) {
        // A null authority throws NullPointerException before any static state changes.
        Objects.requireNonNull(authority);
        // Setting the same authority again does nothing, which avoids rebuilding the matcher. The
        // first call, while sAuthority is still null, always builds it.
        if (sAuthority == null || !sAuthority.equals(authority)) {
            sAuthority = authority;

            // URIs that fit none of the patterns below match as NO_MATCH, and every switch in this
            // class sends that value to its throwing default.
            sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            sUriMatcher.addURI(authority, "VDownloadedMessage", 0);
            sUriMatcher.addURI(authority, "VDownloadedMessage/#", 1);
            // Keeps each schema's content URI on the same authority as the matcher, so URIs built
            // from Schemas resolve to the codes registered here.
            Schemas.VDownloadedMessage.CONTENT_URI.setAuthority(sToken, authority);
            sUriMatcher.addURI(authority, "Series", 2);
            sUriMatcher.addURI(authority, "Series/#", 3);
            Schemas.Series.CONTENT_URI.setAuthority(sToken, authority);
            sUriMatcher.addURI(authority, "SeriesMessage", 4);
            sUriMatcher.addURI(authority, "SeriesMessage/#", 5);
            Schemas.SeriesMessage.CONTENT_URI.setAuthority(sToken, authority);
            sUriMatcher.addURI(authority, "SeriesMessageDownload", 6);
            sUriMatcher.addURI(authority, "SeriesMessageDownload/#", 7);
            Schemas.SeriesMessageDownload.CONTENT_URI.setAuthority(sToken, authority);
            sUriMatcher.addURI(authority, "FeedItem", 8);
            sUriMatcher.addURI(authority, "FeedItem/#", 9);
            Schemas.FeedItem.CONTENT_URI.setAuthority(sToken, authority);
            sUriMatcher.addURI(authority, "Location", 10);
            sUriMatcher.addURI(authority, "Location/#", 11);
            Schemas.Location.CONTENT_URI.setAuthority(sToken, authority);
            sUriMatcher.addURI(authority, "LocationTime", 12);
            sUriMatcher.addURI(authority, "LocationTime/#", 13);
            Schemas.LocationTime.CONTENT_URI.setAuthority(sToken, authority);
            // Codes 14 to 19 follow the same even/odd pairing as above. A new table must take the
            // next two free codes, and the same codes must be added to every switch in this class.
            sUriMatcher.addURI(authority, "FavoriteSeriesMessages", 14);
            sUriMatcher.addURI(authority, "FavoriteSeriesMessages/#", 15);
            Schemas.FavoriteSeriesMessages.CONTENT_URI.setAuthority(sToken, authority);
            sUriMatcher.addURI(authority, "VFavoriteSeriesMessages", 16);
            sUriMatcher.addURI(authority, "VFavoriteSeriesMessages/#", 17);
            Schemas.VFavoriteSeriesMessages.CONTENT_URI.setAuthority(sToken, authority);
            sUriMatcher.addURI(authority, "VSeriesMessage", 18);
            sUriMatcher.addURI(authority, "VSeriesMessage/#", 19);
            Schemas.VSeriesMessage.CONTENT_URI.setAuthority(sToken, authority);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Each even code maps to a vnd.android.cursor.dir type and each odd code to the matching
        // vnd.android.cursor.item type for the same table. For example, code 3 gives the item type
        // for series.
        switch (sUriMatcher.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/vnd.church.life.data.vdownloadedmessage";

            case 1:
                return "vnd.android.cursor.item/vnd.church.life.data.vdownloadedmessage";

            case 2:
                return "vnd.android.cursor.dir/vnd.church.life.data.series";

            case 3:
                return "vnd.android.cursor.item/vnd.church.life.data.series";

            case 4:
                return "vnd.android.cursor.dir/vnd.church.life.data.seriesmessage";

            case 5:
                return "vnd.android.cursor.item/vnd.church.life.data.seriesmessage";

            case 6:
                return "vnd.android.cursor.dir/vnd.church.life.data.seriesmessagedownload";

            case 7:
                return "vnd.android.cursor.item/vnd.church.life.data.seriesmessagedownload";

            case 8:
                return "vnd.android.cursor.dir/vnd.church.life.data.feeditem";

            case 9:
                return "vnd.android.cursor.item/vnd.church.life.data.feeditem";

            case 10:
                return "vnd.android.cursor.dir/vnd.church.life.data.location";

            case 11:
                return "vnd.android.cursor.item/vnd.church.life.data.location";

            case 12:
                return "vnd.android.cursor.dir/vnd.church.life.data.locationtime";

            case 13:
                return "vnd.android.cursor.item/vnd.church.life.data.locationtime";

            case 14:
                return "vnd.android.cursor.dir/vnd.church.life.data.favoriteseriesmessages";

            case 15:
                return "vnd.android.cursor.item/vnd.church.life.data.favoriteseriesmessages";

            case 16:
                return "vnd.android.cursor.dir/vnd.church.life.data.vfavoriteseriesmessages";

            case 17:
                return "vnd.android.cursor.item/vnd.church.life.data.vfavoriteseriesmessages";

            case 18:
                return "vnd.android.cursor.dir/vnd.church.life.data.vseriesmessage";

            case 19:
                return "vnd.android.cursor.item/vnd.church.life.data.vseriesmessage";

            default:
                // An unknown URI throws rather than returning null, so callers asking for the type
                // of an unregistered path get an exception.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public SQLiteOpenHelper onCreateHelper() {
        // Called by the base class to obtain its open helper; it uses this provider's context.
        return new NucleiDbHelper(getContext());
    }

    @Override
    public Cursor query(final Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final Cursor cursor;
        // Even codes query the whole named table through the base query helper. Odd codes go to
        // queryById, which receives the same uri, selection, arguments and sort order.
        switch (sUriMatcher.match(uri)) {
            case 0:
                cursor = query(uri, "VDownloadedMessage", projection, selection, selectionArgs, sortOrder);
                break;

            case 1:
                cursor = queryById(uri, "VDownloadedMessage", projection, selection, selectionArgs, sortOrder);
                break;

            case 2:
                cursor = query(uri, "Series", projection, selection, selectionArgs, sortOrder);
                break;

            case 3:
                cursor = queryById(uri, "Series", projection, selection, selectionArgs, sortOrder);
                break;

            case 4:
                cursor = query(uri, "SeriesMessage", projection, selection, selectionArgs, sortOrder);
                break;

            case 5:
                cursor = queryById(uri, "SeriesMessage", projection, selection, selectionArgs, sortOrder);
                break;

            case 6:
                cursor = query(uri, "SeriesMessageDownload", projection, selection, selectionArgs, sortOrder);
                break;

            case 7:
                cursor = queryById(uri, "SeriesMessageDownload", projection, selection, selectionArgs, sortOrder);
                break;

            case 8:
                cursor = query(uri, "FeedItem", projection, selection, selectionArgs, sortOrder);
                break;

            case 9:
                cursor = queryById(uri, "FeedItem", projection, selection, selectionArgs, sortOrder);
                break;

            case 10:
                cursor = query(uri, "Location", projection, selection, selectionArgs, sortOrder);
                break;

            case 11:
                cursor = queryById(uri, "Location", projection, selection, selectionArgs, sortOrder);
                break;

            case 12:
                cursor = query(uri, "LocationTime", projection, selection, selectionArgs, sortOrder);
                break;

            case 13:
                cursor = queryById(uri, "LocationTime", projection, selection, selectionArgs, sortOrder);
                break;

            case 14:
                cursor = query(uri, "FavoriteSeriesMessages", projection, selection, selectionArgs, sortOrder);
                break;

            case 15:
                cursor = queryById(uri, "FavoriteSeriesMessages", projection, selection, selectionArgs, sortOrder);
                break;

            case 16:
                cursor = query(uri, "VFavoriteSeriesMessages", projection, selection, selectionArgs, sortOrder);
                break;

            case 17:
                cursor = queryById(uri, "VFavoriteSeriesMessages", projection, selection, selectionArgs, sortOrder);
                break;

            case 18:
                cursor = query(uri, "VSeriesMessage", projection, selection, selectionArgs, sortOrder);
                break;

            case 19:
                cursor = queryById(uri, "VSeriesMessage", projection, selection, selectionArgs, sortOrder);
                break;

            default:
                // Unmatched URIs throw before any cursor exists, so the notification step below
                // never sees a null from this branch.
                throw new UnsupportedOperationException();
        }

        // Makes the returned cursor watch the requested uri, so a change notification on that uri
        // through the content resolver tells the cursor's observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insertInTransaction(SQLiteDatabase db, Uri uri, ContentValues values) {
        final Uri tempResult;
        // Only collection URIs can be inserted into. An item URI such as Series/5 matches code 3,
        // has no case here, and throws UnsupportedOperationException.
        switch (sUriMatcher.match(uri)) {
            case 0:
                // The insert helper receives the db handle passed in by the base class, so it
                // joins the transaction that the base class manages.
                tempResult = insert(db, uri, "VDownloadedMessage", values);
                break;

            case 2:
                tempResult = insert(db, uri, "Series", values);
                break;

            case 4:
                tempResult = insert(db, uri, "SeriesMessage", values);
                break;

            case 6:
                tempResult = insert(db, uri, "SeriesMessageDownload", values);
                break;

            case 8:
                tempResult = insert(db, uri, "FeedItem", values);
                break;

            case 10:
                tempResult = insert(db, uri, "Location", values);
                break;

            case 12:
                tempResult = insert(db, uri, "LocationTime", values);
                break;

            case 14:
                tempResult = insert(db, uri, "FavoriteSeriesMessages", values);
                break;

            case 16:
                tempResult = insert(db, uri, "VFavoriteSeriesMessages", values);
                break;

            case 18:
                // The last collection code, 18, maps to VSeriesMessage, in line with the
                // registration order in setAuthority.
                tempResult = insert(db, uri, "VSeriesMessage", values);
                break;

            default:
                // Unmatched URIs and every odd item code end here.
                throw new UnsupportedOperationException();
        }

        // Returns whatever Uri the base insert helper produced for the named table.
        return tempResult;
    }

    @Override
    public int updateInTransaction(SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int tempResult;
        // Unlike insert, both forms are accepted. Even codes update by the caller's selection; odd
        // codes go to updateById with the same uri, values and selection.
        switch (sUriMatcher.match(uri)) {
            case 0:
                tempResult = update(db, uri, "VDownloadedMessage", values, selection, selectionArgs);
                break;

            case 1:
                // For example, VDownloadedMessage/7 matches code 1 and is routed to updateById
                // instead of a plain update.
                tempResult = updateById(db, uri, "VDownloadedMessage", values, selection, selectionArgs);
                break;

            case 2:
                tempResult = update(db, uri, "Series", values, selection, selectionArgs);
                break;

            case 3:
                tempResult = updateById(db, uri, "Series", values, selection, selectionArgs);
                break;

            case 4:
                tempResult = update(db, uri, "SeriesMessage", values, selection, selectionArgs);
                break;

            case 5:
                tempResult = updateById(db, uri, "SeriesMessage", values, selection, selectionArgs);
                break;

            case 6:
                tempResult = update(db, uri, "SeriesMessageDownload", values, selection, selectionArgs);
                break;

            case 7:
                tempResult = updateById(db, uri, "SeriesMessageDownload", values, selection, selectionArgs);
                break;

            case 8:
                tempResult = update(db, uri, "FeedItem", values, selection, selectionArgs);
                break;

            case 9:
                tempResult = updateById(db, uri, "FeedItem", values, selection, selectionArgs);
                break;

            case 10:
                tempResult = update(db, uri, "Location", values, selection, selectionArgs);
                break;

            case 11:
                tempResult = updateById(db, uri, "Location", values, selection, selectionArgs);
                break;

            case 12:
                tempResult = update(db, uri, "LocationTime", values, selection, selectionArgs);
                break;

            case 13:
                tempResult = updateById(db, uri, "LocationTime", values, selection, selectionArgs);
                break;

            case 14:
                tempResult = update(db, uri, "FavoriteSeriesMessages", values, selection, selectionArgs);
                break;

            case 15:
                tempResult = updateById(db, uri, "FavoriteSeriesMessages", values, selection, selectionArgs);
                break;

            case 16:
                tempResult = update(db, uri, "VFavoriteSeriesMessages", values, selection, selectionArgs);
                break;

            case 17:
                tempResult = updateById(db, uri, "VFavoriteSeriesMessages", values, selection, selectionArgs);
                break;

            case 18:
                tempResult = update(db, uri, "VSeriesMessage", values, selection, selectionArgs);
                break;

            case 19:
                tempResult = updateById(db, uri, "VSeriesMessage", values, selection, selectionArgs);
                break;

            default:
                // Throws for any URI outside the registered patterns.
                throw new UnsupportedOperationException();
        }

        // Returns the count that the chosen base helper reports.
        return tempResult;
    }

    @Override
    public int deleteInTransaction(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs) {
        final int tempResult;
        // Mirrors the update dispatch: even codes delete by selection, and odd codes go to
        // deleteById with the same uri and selection, inside the caller's db transaction.
        switch (sUriMatcher.match(uri)) {
            case 0:
                tempResult = delete(db, uri, "VDownloadedMessage", selection, selectionArgs);
                break;

            case 1:
                tempResult = deleteById(db, uri, "VDownloadedMessage", selection, selectionArgs);
                break;

            case 2:
                tempResult = delete(db, uri, "Series", selection, selectionArgs);
                break;

            case 3:
                // For example, Series/42 matches code 3 and is handed to deleteById on the Series
                // table.
                tempResult = deleteById(db, uri, "Series", selection, selectionArgs);
                break;

            case 4:
                tempResult = delete(db, uri, "SeriesMessage", selection, selectionArgs);
                break;

            case 5:
                tempResult = deleteById(db, uri, "SeriesMessage", selection, selectionArgs);
                break;

            case 6:
                tempResult = delete(db, uri, "SeriesMessageDownload", selection, selectionArgs);
                break;

            case 7:
                tempResult = deleteById(db, uri, "SeriesMessageDownload", selection, selectionArgs);
                break;

            case 8:
                tempResult = delete(db, uri, "FeedItem", selection, selectionArgs);
                break;

            case 9:
                tempResult = deleteById(db, uri, "FeedItem", selection, selectionArgs);
                break;

            case 10:
                tempResult = delete(db, uri, "Location", selection, selectionArgs);
                break;

            case 11:
                tempResult = deleteById(db, uri, "Location", selection, selectionArgs);
                break;

            case 12:
                tempResult = delete(db, uri, "LocationTime", selection, selectionArgs);
                break;

            case 13:
                tempResult = deleteById(db, uri, "LocationTime", selection, selectionArgs);
                break;

            case 14:
                tempResult = delete(db, uri, "FavoriteSeriesMessages", selection, selectionArgs);
                break;

            case 15:
                tempResult = deleteById(db, uri, "FavoriteSeriesMessages", selection, selectionArgs);
                break;

            case 16:
                tempResult = delete(db, uri, "VFavoriteSeriesMessages", selection, selectionArgs);
                break;

            case 17:
                tempResult = deleteById(db, uri, "VFavoriteSeriesMessages", selection, selectionArgs);
                break;

            case 18:
                tempResult = delete(db, uri, "VSeriesMessage", selection, selectionArgs);
                break;

            case 19:
                tempResult = deleteById(db, uri, "VSeriesMessage", selection, selectionArgs);
                break;

            default:
                // Unknown URIs throw instead of reporting zero deleted rows.
                throw new UnsupportedOperationException();
        }

        // Returns the count that the chosen base delete helper reports.
        return tempResult;
    }
}
