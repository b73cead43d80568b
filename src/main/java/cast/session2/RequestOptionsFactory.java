/*
 * Returns a new zzz on each call, built from the fixed arguments 1, false, false.
 */
package cast.session2;

import com.google.android.gms.cast.internal.zzz;

public abstract class RequestOptionsFactory {
    public static final zzz createOptions(int i) {
        zzz options = new zzz(1, false, false);
        return options;
    }
}
