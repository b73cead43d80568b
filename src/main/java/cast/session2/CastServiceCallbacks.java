/*
 * Declares the callbacks a Cast service reports through, as a binder interface since it extends
 * IInterface: application launch, stop and disconnect, text and binary messages, request
 * completion and status, connection, receiver and volume changes, and errors.
 */
package cast.session2;

import android.os.IInterface;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;

public interface CastServiceCallbacks extends IInterface {
    void onApplicationDisconnected(int arg1);

    void onApplicationLaunched(ApplicationMetadata arg1, String arg2, String arg3, boolean arg4);

    void onApplicationStopped(int arg1);

    void onBinaryMessage(String arg1, byte[] arg2);

    void onConnectionStatus(int arg1);

    void onDisconnected(int arg1);

    void onError(int arg1);

    void onReceiverStatus(int arg1);

    void onRequestCompleted(String arg1, long arg2);

    void onRequestStatus(String arg1, long arg2, int arg3);

    void onStatusUpdate(zzab arg1);

    void onStopStatus(int arg1);

    void onStatusResult(zza arg1);

    void onTextMessage(String arg1, String arg2);

    void onVolumeUpdated(String arg1, double arg2, boolean arg3);
}
