/*
 * Binder interface to a remote session manager: it registers and removes two kinds of listener,
 * sets two boolean flags, counts sessions, and returns wrapped objects for the current session and
 * for the manager. SessionManagerProxy implements it by writing each call into a parcel.
 */
package cast.session;

import android.os.IInterface;
import android.os.RemoteException;
import dynamic.ObjectWrapper;

public interface SessionManagerInterface extends IInterface {
    void addSessionListener(final PaymentAuthConfigModule p0) throws RemoteException;

    void addSessionManagerListener(final SessionManagerListener p0) throws RemoteException;

    void removeSessionListener(final PaymentAuthConfigModule p0) throws RemoteException;

    void removeSessionManagerListener(final SessionManagerListener p0) throws RemoteException;

    void setSessionFlags(final boolean p0, final boolean p1) throws RemoteException;

    int getSessionCount() throws RemoteException;

    ObjectWrapper getCurrentSessionWrapper() throws RemoteException;

    ObjectWrapper getSessionManagerWrapper() throws RemoteException;
}
