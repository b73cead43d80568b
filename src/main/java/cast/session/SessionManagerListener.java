/*
 * Binder-side form of the session lifecycle callbacks, in which each session arrives as an
 * ObjectWrapper instead of a Session, plus getWrappedListener to return the wrapped listener
 * object. SessionManagerListenerStub decodes incoming transaction codes into these calls.
 */
package cast.session;

import android.os.IInterface;
import dynamic.ObjectWrapper;

public interface SessionManagerListener extends IInterface {
    void onSessionResumeFailed(final ObjectWrapper p0, final int p1);

    void onSessionResumed(final ObjectWrapper p0, final boolean p1);

    void onSessionStarted(final ObjectWrapper p0, final String p1);

    void onSessionEnded(final ObjectWrapper p0, final int p1);

    void onSessionStarting(final ObjectWrapper p0);

    void onSessionStartFailed(final ObjectWrapper p0, final int p1);

    void onSessionResuming(final ObjectWrapper p0, final String p1);

    void onSessionSuspended(final ObjectWrapper p0, final int p1);

    void onSessionEnding(final ObjectWrapper p0);

    ObjectWrapper getWrappedListener();
}
