/*
 * Parcelable.Creator that rebuilds a zzee: it loops over headers until the bound from N, stores
 * the five recognised entries and passes every other header to M. It then calls u with the bound
 * and builds the zzee from an int, two IBinders, a PendingIntent and a string.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzee;

public final class PendingIntentRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.N(parcel);
        // Unlike LocationSettingsRequestCreator, the int here defaults to 0 when entry 1 is
        // absent.
        int fieldValueAsInt = 0;
        IBinder fieldValueFromIBinder = null;
        IBinder fieldValueFromIBinder2 = null;
        PendingIntent pendingIntent = null;
        String fieldValueAsString = null;
        while (parcel.dataPosition() < end) {
            int headerValue = SafeParcelReader.D(parcel);
            switch (SafeParcelReader.v(headerValue)) {
                case 1:
                    fieldValueAsInt = SafeParcelReader.F(parcel, headerValue);
                    break;
                case 2:
                    fieldValueFromIBinder = SafeParcelReader.E(parcel, headerValue);
                    break;
                case 3:
                    fieldValueFromIBinder2 = SafeParcelReader.E(parcel, headerValue);
                    break;
                case 4:
                    pendingIntent = (PendingIntent) SafeParcelReader.o(parcel, headerValue, PendingIntent.CREATOR);
                    break;
                case 5:
                // Entry 5 is read by no branch; it shares the default with unknown values.
                default:
                    SafeParcelReader.M(parcel, headerValue);
                    break;
                case 6:
                    fieldValueAsString = SafeParcelReader.p(parcel, headerValue);
                    break;
            }
        }
        SafeParcelReader.u(parcel, end);
        // Arguments follow entry order 1, 2, 3, 4, 6; for example, a parcel holding only entries 4
        // and 6 gives zzee(0, null, null, pendingIntent, string).
        return new zzee(fieldValueAsInt, fieldValueFromIBinder, fieldValueFromIBinder2, pendingIntent, fieldValueAsString);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzee[size];
    }
}
