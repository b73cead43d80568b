/*
 * Contract for the location manager service with ten calls; only getLastLocation returns a value.
 * GoogleLocationManagerServiceProxy implements each call by writing its arguments into a parcel in
 * parameter order and sending a numbered transaction, with callback arguments written through
 * writeStrongInterface. The zzee and zzei arguments are the types that PendingIntentRequestCreator
 * and LocationSettingsRequestCreator build from parcels.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.internal.location.zzem;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;

import calls.StatusCallback;

public interface GoogleLocationManagerService extends IInterface {

    void setLocationSettings(zzei settingsRequest);

    void getLastLocationWithCallback(LastLocationRequest lastLocationRequest, LocationStatusCallback lastLocationCallback);

    void getLastLocationWithIntent(LastLocationRequest lastLocationRequest, zzee pendingIntent);

    void requestLocationUpdatesPending(zzee callback, StatusCallback listener);

    void requestLocationUpdatesWithCallback(zzee callback, LocationRequest locationRequest, StatusCallback listener);

    void requestActivityUpdates(zzem activityUpdatesRequest, StatusCallback listener);

    void removeGeofences(zzem geofencesRequest, GeofenceStatusCallback geofenceRequestCallback);

    Location getLastLocation();

    void addGeofences(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, StatusCallback listener);

    void addGeofencesWithIntent(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, GeofenceStatusCallback geofenceCallback);
}
