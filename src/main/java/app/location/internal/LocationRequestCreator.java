/*
 * Parcelable.Creator that rebuilds a zzeg from a parcel. It reads headers until the parcel
 * position reaches the bound returned by N, stores the entries it recognises by the value v yields
 * for each header, and sends every other header to M. Entries may arrive in any order, and any
 * that is absent keeps its starting value. After the loop the bound goes to u, then the eight
 * values go to the zzeg constructor.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzeg;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

public final class LocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.N(parcel);
        // Default when no entry 14 is present: Long.MAX_VALUE; the booleans default to false and
        // the request, identity list and string to null.
        long fieldValueAsLong = Long.MAX_VALUE;
        LocationRequest fieldValue = null;
        ArrayList clientIdentities = null;
        String fieldValueAsString = null;
        boolean fieldValueAsBoolean = false;
        boolean fieldValueAsBoolean2 = false;
        boolean fieldValueAsBoolean3 = false;
        boolean fieldValueAsBoolean4 = false;
        while (parcel.dataPosition() < end) {
            int headerValue = SafeParcelReader.D(parcel);
            switch (SafeParcelReader.v(headerValue)) {
                case 1:
                    fieldValue = (LocationRequest) SafeParcelReader.o(parcel, headerValue, LocationRequest.CREATOR);
                    break;
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 10:
                // Values 2, 3, 4, 6, 7 and 10 are listed only to share this branch with unknown
                // values; none of them sets a field.
                default:
                    SafeParcelReader.M(parcel, headerValue);
                    break;
                case 5:
                    clientIdentities = SafeParcelReader.t(parcel, headerValue, ClientIdentity.CREATOR);
                    break;
                case 8:
                    fieldValueAsBoolean = SafeParcelReader.w(parcel, headerValue);
                    break;
                case 9:
                    fieldValueAsBoolean2 = SafeParcelReader.w(parcel, headerValue);
                    break;
                case 11:
                    fieldValueAsBoolean3 = SafeParcelReader.w(parcel, headerValue);
                    break;
                case 12:
                    fieldValueAsBoolean4 = SafeParcelReader.w(parcel, headerValue);
                    break;
                case 13:
                    fieldValueAsString = SafeParcelReader.p(parcel, headerValue);
                    break;
                case 14:
                    fieldValueAsLong = SafeParcelReader.I(parcel, headerValue);
                    break;
            }
        }
        SafeParcelReader.u(parcel, end);
        // Constructor order is request (1), identities (5), booleans 8, 9, 11 and 12, string (13),
        // long (14). For example, a parcel carrying only entries 1 and 9 yields zzeg(request,
        // null, false, true, false, false, null, Long.MAX_VALUE).
        return new zzeg(fieldValue, clientIdentities, fieldValueAsBoolean, fieldValueAsBoolean2, fieldValueAsBoolean3, fieldValueAsBoolean4, fieldValueAsString, fieldValueAsLong);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzeg[size];
    }
}
