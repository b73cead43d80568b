/*
 * Base for the Binder proxies in this package: it holds the remote IBinder and interface
 * descriptor, starts every request parcel with that descriptor, and makes blocking transactions.
 * Exceptions leave through sneakyRethrow.
 */
package app.location.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class ServiceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public ServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The token lets the receiving stub check which interface the caller expects; ServiceStub
        // does this with enforceInterface.
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    public final Parcel transactForResult(int transactionCode, Parcel data) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                // Flags 0 make this a blocking two-way call; readException rethrows an exception
                // the remote side wrote into the reply.
                this.binder.transact(transactionCode, data, obtain, 0);
                obtain.readException();
            } catch (RuntimeException e) {
                obtain.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            // The reply is returned open and the caller must recycle it; the request parcel was
            // already recycled in the finally block.
            return obtain;
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    public final void transact(int transactionCode, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                binder.transact(transactionCode, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
