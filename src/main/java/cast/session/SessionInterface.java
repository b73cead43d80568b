/*
 * Binder interface to one remote session, made of state queries, setters for input and standby,
 * and a wrapped device object. SessionProxy implements it over a binder, and SessionStub chooses
 * between a local implementation and that proxy.
 */
package cast.session;

import android.os.IInterface;
import android.os.RemoteException;
import dynamic.ObjectWrapper;

public interface SessionInterface extends IInterface {
    void setActiveInputState(int p0) throws RemoteException;

    boolean isMuted() throws RemoteException;

    void setStandbyState(int p0) throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isStopping() throws RemoteException;

    void setActiveInput(int p0) throws RemoteException;

    int getVolumeLevel() throws RemoteException;

    int getStandbyState() throws RemoteException;

    ObjectWrapper getDeviceWrapper() throws RemoteException;
}
