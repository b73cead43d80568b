/*
 * Abstract callbacks for a session change with a version, for an action's result with a status
 * code, and for an error code.
 */
package cast.session;

import com.google.android.gms.cast.SessionState;

public abstract class SessionCallbacks {
    public abstract void onSessionChanged(int version, SessionState state);

    public abstract void onResult(int action, int statusCode);

    public abstract void onError(int errorCode);
}
