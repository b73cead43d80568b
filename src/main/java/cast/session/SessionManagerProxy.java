/*
 * Client-side proxy for the ISessionManager binder. Each method fills the parcel from n() with its
 * arguments. When no reply is needed, it passes that parcel to v with a fixed transaction code.
 * Otherwise it passes the parcel to s, reads the answer from the reply parcel that s returns and
 * recycles that reply. The codes are 2 and 3 to add and remove session manager listeners, 4 and 5
 * for the other listener type, 6 for the flags, and 1, 7 and 8 for the queries.
 */
package cast.session;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.internal.cast.w0_2;
import dynamic.ObjectWrapper;

public final class SessionManagerProxy extends a_2 implements SessionManagerInterface {
    public SessionManagerProxy(final IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISessionManager");
    }

    @Override
    public final void addSessionListener(final PaymentAuthConfigModule paymentAuthConfigModule) throws RemoteException {
        final Parcel data = this.n();
        // Listeners are written with w0_2.e, the same helper that the listener stub uses to put
        // its wrapped listener into a reply.
        w0_2.e(data, paymentAuthConfigModule);
        this.v(4, data);
    }

    @Override
    public final void addSessionManagerListener(final SessionManagerListener sessionManagerListener) throws RemoteException {
        final Parcel data = this.n();
        w0_2.e(data, sessionManagerListener);
        this.v(2, data);
    }

    @Override
    public final void removeSessionListener(final PaymentAuthConfigModule paymentAuthConfigModule) throws RemoteException {
        final Parcel data = this.n();
        w0_2.e(data, paymentAuthConfigModule);
        this.v(5, data);
    }

    @Override
    public final void removeSessionManagerListener(final SessionManagerListener sessionManagerListener) throws RemoteException {
        final Parcel data = this.n();
        w0_2.e(data, sessionManagerListener);
        this.v(3, data);
    }

    @Override
    public final void setSessionFlags(final boolean flag, final boolean otherFlag) throws RemoteException {
        final Parcel data = this.n();
        final ClassLoader classLoader = w0_2.a;
        // The first flag is always written as true.
        data.writeInt(1);
        // The second flag is written as 1 for true and 0 for false.
        data.writeInt(otherFlag ? 1 : 0);
        this.v(6, data);
    }

    @Override
    public final int getSessionCount() throws RemoteException {
        final Parcel reply = this.s(8, this.n());
        final int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final ObjectWrapper getCurrentSessionWrapper() throws RemoteException {
        final Parcel reply = this.s(1, this.n());
        // The reply's strong binder is turned into an ObjectWrapper before the parcel is recycled,
        // because a parcel must not be read after recycle.
        final ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final ObjectWrapper getSessionManagerWrapper() throws RemoteException {
        final Parcel reply = this.s(7, this.n());
        final ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
