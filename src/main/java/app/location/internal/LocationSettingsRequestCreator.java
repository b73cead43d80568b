/*
 * Parcelable.Creator that rebuilds a zzei. Headers are read one by one until the bound from N,
 * each recognised value fills one local, and everything else goes to M. The result wraps an int, a
 * zzeg read with zzeg.CREATOR, three IBinders, a PendingIntent and a string.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzeg;
import com.google.android.gms.internal.location.zzei;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.N(parcel);
        zzeg fieldValue = null;
        IBinder fieldValueFromIBinder = null;
        IBinder fieldValueFromIBinder2 = null;
        PendingIntent pendingIntent = null;
        IBinder fieldValueFromIBinder3 = null;
        String fieldValueAsString = null;
        // The int starts at 1, not 0, so a parcel without entry 1 still yields 1.
        int fieldValueAsInt = 1;
        while (parcel.dataPosition() < end) {
            int headerValue = SafeParcelReader.D(parcel);
            switch (SafeParcelReader.v(headerValue)) {
                case 1:
                    fieldValueAsInt = SafeParcelReader.F(parcel, headerValue);
                    break;
                case 2:
                    fieldValue = (zzeg) SafeParcelReader.o(parcel, headerValue, zzeg.CREATOR);
                    break;
                case 3:
                    fieldValueFromIBinder = SafeParcelReader.E(parcel, headerValue);
                    break;
                case 4:
                    pendingIntent = (PendingIntent) SafeParcelReader.o(parcel, headerValue, PendingIntent.CREATOR);
                    break;
                case 5:
                    fieldValueFromIBinder2 = SafeParcelReader.E(parcel, headerValue);
                    break;
                case 6:
                    fieldValueFromIBinder3 = SafeParcelReader.E(parcel, headerValue);
                    break;
                // Value 7 and any unlisted value land here and set nothing.
                default:
                    SafeParcelReader.M(parcel, headerValue);
                    break;
                case 8:
                    fieldValueAsString = SafeParcelReader.p(parcel, headerValue);
                    break;
            }
        }
        SafeParcelReader.u(parcel, end);
        // Argument order differs from entry order: the PendingIntent (entry 4) is passed after the
        // binder from entry 5, so entries 3, 4, 5 and 6 map to constructor positions 3, 5, 4 and
        // 6.
        return new zzei(fieldValueAsInt, fieldValue, fieldValueFromIBinder, fieldValueFromIBinder2, pendingIntent, fieldValueFromIBinder3, fieldValueAsString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzei[size];
    }
}
