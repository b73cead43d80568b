/*
 * Binder callback that GoogleLocationManagerServiceProxy writes into geofence calls; each method
 * takes an int status code plus a string array or a PendingIntent.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IInterface;

public interface GeofenceStatusCallback extends IInterface {
    void onGeofencesRemovedByIds(int statusCode, String[] geofenceIds);

    void onGeofencesAddedByIds(int statusCode, String[] geofenceIds);

    void onGeofencesRemovedByIntent(int statusCode, PendingIntent pendingIntent);
}
