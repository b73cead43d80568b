/*
 * Client-side Binder proxy for GoogleLocationManagerService. Every method follows one sequence:
 * createRequestParcel starts a parcel with the interface descriptor, ParcelHelper appends the
 * arguments in parameter order, and the parcel is sent under a fixed transaction code. The order
 * matters because a Parcel is read back in the sequence it was written. Nine methods go through
 * transact, which recycles both parcels; getLastLocation alone uses transactForResult and must
 * read and recycle the reply itself.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.internal.location.zzem;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;

import calls.StatusCallback;

public final class GoogleLocationManagerServiceProxy extends ServiceProxy implements GoogleLocationManagerService {
    public GoogleLocationManagerServiceProxy(IBinder binder) {
        // This descriptor is written as the interface token of every request; a stub built like
        // ServiceStub rejects requests whose token differs.
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final void setLocationSettings(zzei settingsRequest) {
        Parcel request = createRequestParcel();
        ParcelHelper.writeTypedObject(request, settingsRequest);
        transact(59, request);
    }

    @Override
    public final void getLastLocationWithCallback(LastLocationRequest request, LocationStatusCallback callback) {
        Parcel parcelData = createRequestParcel();
        ParcelHelper.writeTypedObject(parcelData, request);
        ParcelHelper.writeStrongInterface(parcelData, callback);
        transact(82, parcelData);
    }

    @Override
    public final void getLastLocationWithIntent(LastLocationRequest request, zzee pendingIntent) {
        Parcel data = createRequestParcel();
        ParcelHelper.writeTypedObject(data, request);
        ParcelHelper.writeTypedObject(data, pendingIntent);
        transact(90, data);
    }

    @Override
    public final void requestLocationUpdatesPending(zzee pendingIntent, StatusCallback callback) {
        Parcel data = createRequestParcel();
        ParcelHelper.writeTypedObject(data, pendingIntent);
        ParcelHelper.writeStrongInterface(data, callback);
        transact(89, data);
    }

    @Override
    public final void requestLocationUpdatesWithCallback(zzee pendingIntent, LocationRequest request, StatusCallback callback) {
        Parcel data = createRequestParcel();
        ParcelHelper.writeTypedObject(data, pendingIntent);
        // Unlike requestLocationUpdatesPending (89), transaction 88 places a LocationRequest
        // between the zzee and the callback, so three entries go in that order.
        ParcelHelper.writeTypedObject(data, request);
        ParcelHelper.writeStrongInterface(data, callback);
        transact(88, data);
    }

    @Override
    public final void requestActivityUpdates(zzem activity, StatusCallback callback) {
        Parcel data = createRequestParcel();
        ParcelHelper.writeTypedObject(data, activity);
        ParcelHelper.writeStrongInterface(data, callback);
        transact(98, data);
    }

    @Override
    public final void removeGeofences(zzem geofence, GeofenceStatusCallback callback) {
        Parcel data = createRequestParcel();
        ParcelHelper.writeTypedObject(data, geofence);
        ParcelHelper.writeStrongInterface(data, callback);
        transact(74, data);
    }

    @Override
    public final Location getLastLocation() {
        Parcel parcel = createRequestParcel();
        Parcel parcelTransactForResult = transactForResult(7, parcel);
        // readException inside transactForResult has already consumed the exception header at the
        // front of the reply, so the Location is the next value.
        Location location = (Location) ParcelHelper.readTypedObject(parcelTransactForResult, Location.CREATOR);
        // transactForResult leaves the reply to its caller, so it is recycled here once the
        // Location has been read into its own object.
        parcelTransactForResult.recycle();
        return location;
    }

    @Override
    public final void addGeofences(GeofencingRequest request, PendingIntent pendingIntent, StatusCallback callback) {
        Parcel data = createRequestParcel();
        ParcelHelper.writeTypedObject(data, request);
        ParcelHelper.writeTypedObject(data, pendingIntent);
        ParcelHelper.writeStrongInterface(data, callback);
        transact(97, data);
    }

    @Override
    public final void addGeofencesWithIntent(GeofencingRequest request, PendingIntent pendingIntent, GeofenceStatusCallback callback) {
        Parcel data = createRequestParcel();
        ParcelHelper.writeTypedObject(data, request);
        ParcelHelper.writeTypedObject(data, pendingIntent);
        ParcelHelper.writeStrongInterface(data, callback);
        transact(57, data);
    }
}
