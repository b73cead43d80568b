/*
 * Client-side proxy for the ISession binder. Each setter writes its single int into the parcel
 * from n() and passes it to v with a fixed code. Each query passes the parcel to s and decodes one
 * value from the reply: booleans through w0_2.f, ints through readInt, and the device through
 * ObjectWrapper.Stub.asInterface. It then recycles the reply before returning.
 */
package cast.session;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.internal.cast.w0_2;
import dynamic.ObjectWrapper;

public final class SessionProxy extends a_2 implements SessionInterface {
    public SessionProxy(final IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISession");
    }

    @Override
    public final void setActiveInputState(final int activeInputState) throws RemoteException {
        final Parcel data = n();
        data.writeInt(activeInputState);
        // Each method uses its own fixed code: 15 here, 13 for standby state and 12 for active
        // input, while the queries use 1, 5, 6, 9, 17 and 18.
        this.v(15, data);
    }

    @Override
    public final boolean isMuted() throws RemoteException {
        // The value is copied into a local before recycle, because the parcel must not be read
        // once it has been recycled.
        final Parcel reply = this.s(9, this.n());
        final boolean result = w0_2.f(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void setStandbyState(final int standbyState) throws RemoteException {
        final Parcel data = this.n();
        data.writeInt(standbyState);
        this.v(13, data);
    }

    @Override
    public final boolean isConnected() throws RemoteException {
        final Parcel reply = this.s(5, this.n());
        final boolean result = w0_2.f(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isStopping() throws RemoteException {
        final Parcel reply = this.s(6, this.n());
        final boolean result = w0_2.f(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void setActiveInput(final int activeInput) throws RemoteException {
        final Parcel data = this.n();
        data.writeInt(activeInput);
        this.v(12, data);
    }

    @Override
    public final int getVolumeLevel() throws RemoteException {
        final Parcel reply = this.s(17, this.n());
        final int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final int getStandbyState() throws RemoteException {
        final Parcel reply = this.s(18, this.n());
        final int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final ObjectWrapper getDeviceWrapper() throws RemoteException {
        final Parcel reply = this.s(1, this.n());
        final ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }
}
