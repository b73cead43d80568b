/*
 * Base for local ISession implementations, with asInterface turning a binder into a
 * SessionInterface.
 */
package cast.session;

import android.os.IBinder;
import android.os.IInterface;
import com.google.android.gms.internal.cast.x_2;

public abstract class SessionStub extends x_2 implements SessionInterface {
    /**
     * A null binder gives null. If queryLocalInterface finds a SessionInterface in this process,
     * that object is returned directly, and otherwise calls go through a new SessionProxy.
     */
    public static SessionInterface asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.cast.framework.ISession");
        if (queryLocalInterface instanceof SessionInterface) {
            return (SessionInterface) queryLocalInterface;
        }
        return new SessionProxy(binder);
    }

    protected SessionStub() {
        super(null);
    }
}
