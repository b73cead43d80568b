/*
 * Client side of a binder interface with the descriptor
 * com.google.android.gms.cast.internal.ICastService. Each namespace method takes a parcel from
 * n(), writes the listener and then the namespace array, and hands the parcel to s3 with its own
 * code: 5 to set, 6 to add, 7 to remove.
 */
package cast.session2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.cast.w0_2;

public final class CastServiceProxy extends com.google.android.gms.internal.cast.a_2 implements IInterface {
    public CastServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastService");
    }

    public final void setNamespaces(CastDeviceListener controller, String[] namespaces) {
        Parcel parcel = n();
        // The listener must be written before the array, because the receiving side reads the
        // parcel fields in the order they were written.
        w0_2.e(parcel, controller);
        parcel.writeStringArray(namespaces);
        s3(5, parcel);
    }

    public final void removeNamespaces(CastDeviceListener controller, String[] namespaces) {
        Parcel parcel = n();
        w0_2.e(parcel, controller);
        parcel.writeStringArray(namespaces);
        s3(7, parcel);
    }

    public final void addNamespaces(CastDeviceListener controller, String[] namespaces) {
        Parcel parcel = n();
        w0_2.e(parcel, controller);
        parcel.writeStringArray(namespaces);
        s3(6, parcel);
    }
}
