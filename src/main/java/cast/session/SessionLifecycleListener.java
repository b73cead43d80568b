/*
 * Callbacks for a session's lifecycle, each given the Session concerned: starting, started or
 * start failed, resuming, resumed or resume failed, ending, ended, and suspended, some with an
 * extra string, flag or int.
 */
package cast.session;

public interface SessionLifecycleListener {
    void onSessionStarting(final Session p0);

    void onSessionStarted(final Session p0, final String p1);

    void onSessionStartFailed(final Session p0, final int p1);

    void onSessionEnding(final Session p0);

    void onSessionResumed(final Session p0, final boolean p1);

    void onSessionEnded(final Session p0, final int p1);

    void onSessionResuming(final Session p0, final String p1);

    void onSessionResumeFailed(final Session p0, final int p1);

    void onSessionSuspended(final Session p0, final int p1);
}
