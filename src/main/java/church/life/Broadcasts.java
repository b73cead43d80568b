/*
 * Sends app-internal events through LocalBroadcastManager so other components can react without
 * holding references to the sender. Each static method builds an Intent whose action is one of the
 * string constants, puts its payload under the shared extra keys (ID, PROGRESS, TOTAL, SUCCESS,
 * ERROR_TYPE) and sends it. Receivers register an IntentFilter on the same action constant and
 * read extras with the same keys; Settings does this for FAVORITE_LOCATION_SET. ID holds a long
 * for the favorite-location event but a String for the media events, so a receiver must use the
 * getter that matches the action.
 */
package church.life;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class Broadcasts {
    private Broadcasts() {

    }

    public static final String ID = "id";

    /**
     * The id is stored as a long; the receiver in Settings reads it with getLongExtra and a
     * default of -1, so passing -1 makes listeners clear their cached favorite instead of looking
     * one up.
     */
    public static void favoriteLocationSet(Context context, long favoriteLocationId) {
        Intent intent = new Intent(Broadcasts.FAVORITE_LOCATION_SET);
        intent.putExtra(Broadcasts.ID, favoriteLocationId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static final String FAVORITE_LOCATION_SET = "favorite_location_set";

    /**
     * Carries no extras, so receivers can only tell that the giving methods changed and must
     * reload the data themselves.
     */
    public static void givingMethodsRefreshed(Context context) {
        Intent intent = new Intent(Broadcasts.GIVING_METHODS_CHANGED);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static final String GIVING_METHODS_CHANGED = "giving_methods_changed";

    public static void mediaDownloadDelayed(Context context, String mediaId) {
        Intent intent = new Intent(Broadcasts.MEDIA_DOWNLOAD_DELAYED);
        intent.putExtra(Broadcasts.ID, mediaId);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    public static final String MEDIA_DOWNLOAD_DELAYED = "media_download_delayed";

    /**
     * Progress and total are sent as separate raw longs rather than a fraction; for example 512 of
     * 2048 gives a quarter once the receiver divides them.
     */
    public static void mediaDownloadProgress(Context context, String mediaId, long progress, long total) {
        Intent intent = new Intent(Broadcasts.MEDIA_DOWNLOAD_PROGRESS);
        intent.putExtra(Broadcasts.ID, mediaId);
        intent.putExtra(Broadcasts.PROGRESS, progress);
        intent.putExtra(Broadcasts.TOTAL, total);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static final String MEDIA_DOWNLOAD_PROGRESS = "media_download_progress";

    public static void mediaDownloaded(Context context, String mediaId, boolean successful) {
        Intent intent = new Intent(Broadcasts.MEDIA_DOWNLOADED);
        intent.putExtra(Broadcasts.ID, mediaId);
        intent.putExtra(Broadcasts.SUCCESS, successful);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static final String MEDIA_DOWNLOADED = "media_downloaded";
    public static final String SUCCESS = "success";
    public static final String PROGRESS = "progress";
    public static final String TOTAL = "total";

    /**
     * The error type travels as a plain int under ERROR_TYPE, alongside the media id under ID.
     */
    public static void mediaDownloadedError(Context context, String mediaId, int errorType) {
        Intent intent = new Intent(Broadcasts.MEDIA_DOWNLOADED_ERROR);
        intent.putExtra(Broadcasts.ID, mediaId);
        intent.putExtra(Broadcasts.ERROR_TYPE, errorType);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static final String MEDIA_DOWNLOADED_ERROR = "media_downloaded_error";
    public static final String ERROR_TYPE = "error_type";
}
