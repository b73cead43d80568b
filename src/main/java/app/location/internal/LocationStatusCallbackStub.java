/*
 * Receiving side of LocationStatusCallback: ServiceStub checks the interface token, then this
 * class unpacks transaction 1 and calls onLocationStatus on the subclass.
 */
package app.location.internal;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusCallbackStub extends ServiceStub implements LocationStatusCallback {

    public LocationStatusCallbackStub() {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
    }

    @Override
    public final boolean dispatchTransaction(int transactionCode, Parcel data, Parcel reply, int flags) {
        if (transactionCode == 1) {
            // Status must be read before Location because a Parcel is read in the order it was
            // written.
            Status status = (Status) ParcelHelper.readTypedObject(data, Status.CREATOR);
            Location location = (Location) ParcelHelper.readTypedObject(data, Location.CREATOR);
            ParcelHelper.enforceNoDataAvail(data);
            onLocationStatus(status, location);
            return true;
        }
        // Any other code returns false, reporting the transaction as not handled.
        return false;
    }
}
