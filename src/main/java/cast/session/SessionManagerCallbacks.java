/*
 * Turns join, launch and stop requests for a CastSession into remote tasks on the session's cast
 * client, and forwards disconnects to the session. Each request first checks that the client
 * exists and that its z() returns true, and does nothing otherwise. A task is built with
 * RemoteTask.builder, given its own method key and handed to the client's l method. Join and
 * launch results come back through listeners that call CastSession.handleTaskResult, while stop
 * attaches none.
 */
package cast.session;

import api.RemoteTask;
import cast.client.JoinApplicationCall;
import cast.session2.CastRemoteClient;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.d_2;
import com.google.android.gms.cast.g_2;
import tasks.TaskCompletionSource;

public final class SessionManagerCallbacks extends AnalyticsFactory {
    public final CastSession session;

    public SessionManagerCallbacks(final CastSession session, final SessionListenerHolder sessionListenerHolder) {
        this.session = session;
    }

    @Override
    public final void joinApplication(final String applicationId, final String sessionId) {
        if (CastSession.getCastClient(this.session) != null && CastSession.getCastClient(this.session).z()) {
            final g_2 client = CastSession.getCastClient(this.session);
            final RemoteTask.Builder builder = RemoteTask.builder();
            final d_2 castClient = (d_2) client;
            // The listener keeps this controller and reads its session field when the task
            // completes, so the result goes to the same session that made the request.
            castClient.l(builder.run(new JoinApplicationCall(castClient, applicationId, sessionId, null)).setMethodKey(8407).build()).b(new JoinApplicationListener(this));
        }
    }

    @Override
    public final void stopApplication(final String s) {
        if (CastSession.getCastClient(this.session) != null && CastSession.getCastClient(this.session).z()) {
            final g_2 client = CastSession.getCastClient(this.session);
            final RemoteTask.Builder builder = RemoteTask.builder();
            final d_2 castClient = (d_2) client;
            // No completion listener is attached here, so the outcome of a stop never reaches
            // CastSession.handleTaskResult.
            castClient.l(builder.run((remoteClient, source) -> castClient.P(s, (CastRemoteClient) remoteClient, (TaskCompletionSource) source)).setMethodKey(8409).build());
        }
    }

    @Override
    public final void onDisconnected(final int reason) {
        CastSession.handleDisconnection(this.session, reason);
    }

    @Override
    public final void launchApplication(final String s, final LaunchOptions extraOptions) {
        if (CastSession.getCastClient(this.session) != null && CastSession.getCastClient(this.session).z()) {
            final g_2 client = CastSession.getCastClient(this.session);
            final RemoteTask.Builder builder = RemoteTask.builder();
            final d_2 castClient = (d_2) client;
            castClient.l(builder.run((remoteClient, source) -> castClient.J(s, extraOptions, (CastRemoteClient) remoteClient, (TaskCompletionSource) source)).setMethodKey(8406).build()).b(new LaunchApplicationListener(this));
        }
    }
}
