/*
 * Decodes incoming transactions on the ISessionManagerListener descriptor into calls on the
 * abstract SessionManagerListener methods that a subclass supplies. n switches on the transaction
 * code and reads the arguments from the request parcel in the fixed order the sender wrote them.
 * It then passes the parcel to w0_2.b, calls the matching callback and writes the no-exception
 * marker to the reply. Codes outside 1 to 11 return false without touching either parcel.
 */
package cast.session;

import android.os.Parcel;
import com.google.android.gms.internal.cast.w0_2;
import com.google.android.gms.internal.cast.x_2;
import dynamic.ObjectWrapper;

public abstract class SessionManagerListenerStub extends x_2 implements SessionManagerListener {
    public SessionManagerListenerStub() {
        super("com.google.android.gms.cast.framework.ISessionManagerListener");
    }

    @Override
    public final boolean n(final int code, final Parcel parcel, final Parcel reply, final int flags) {
        switch (code) {
            default:
                return false;
            case 1: {
                // Code 1 replies with the wrapped listener, written after the marker with w0_2.e.
                final ObjectWrapper wrappedListener = this.getWrappedListener();
                reply.writeNoException();
                w0_2.e(reply, wrappedListener);
                return true;
            }
            case 2: {
                // Parcels carry no field names, so the session wrapper and any later argument must
                // be read in exactly the order the sender wrote them. A null binder here goes to
                // ObjectWrapper.Stub.asInterface unchanged.
                final ObjectWrapper session = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                w0_2.b(parcel);
                this.onSessionStarting(session);
                reply.writeNoException();
                return true;
            }
            case 3: {
                final ObjectWrapper session = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                final String sessionId = parcel.readString();
                w0_2.b(parcel);
                this.onSessionStarted(session, sessionId);
                reply.writeNoException();
                return true;
            }
            case 4: {
                final ObjectWrapper session = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                final int reason = parcel.readInt();
                w0_2.b(parcel);
                this.onSessionStartFailed(session, reason);
                reply.writeNoException();
                return true;
            }
            case 5: {
                final ObjectWrapper session = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                w0_2.b(parcel);
                this.onSessionEnding(session);
                reply.writeNoException();
                return true;
            }
            // Codes do not follow the interface's declaration order. Code 6 is ended, 7 resuming,
            // 8 resumed, 9 resume failed and 10 suspended, and renumbering them breaks existing
            // senders.
            case 6: {
                final ObjectWrapper session = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                final int reason = parcel.readInt();
                w0_2.b(parcel);
                this.onSessionEnded(session, reason);
                reply.writeNoException();
                return true;
            }
            case 7: {
                final ObjectWrapper session = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                final String sessionId = parcel.readString();
                w0_2.b(parcel);
                this.onSessionResuming(session, sessionId);
                reply.writeNoException();
                return true;
            }
            case 8: {
                final ObjectWrapper session = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                // The resumed flag is read with w0_2.f, the same helper SessionProxy uses for its
                // boolean replies.
                final boolean wasSuspended = w0_2.f(parcel);
                w0_2.b(parcel);
                this.onSessionResumed(session, wasSuspended);
                reply.writeNoException();
                return true;
            }
            case 9: {
                final ObjectWrapper session = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                final int reason = parcel.readInt();
                w0_2.b(parcel);
                this.onSessionResumeFailed(session, reason);
                reply.writeNoException();
                return true;
            }
            case 10: {
                final ObjectWrapper session = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                final int reason = parcel.readInt();
                w0_2.b(parcel);
                this.onSessionSuspended(session, reason);
                reply.writeNoException();
                return true;
            }
            case 11: {
                // Code 11 reads no arguments and answers with the fixed value 12451000 after the
                // marker.
                reply.writeNoException();
                reply.writeInt(12451000);
                return true;
            }
        }
    }
}
