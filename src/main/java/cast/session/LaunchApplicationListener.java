/*
 * Reports the end of a launch-application task to the session that issued it, passing the
 * controller's session, the tag "launchApplication" and the finished task to
 * CastSession.handleTaskResult.
 */
package cast.session;

import com.google.android.gms.tasks.Task;
import tasks.TaskCompleteListener;

public final class LaunchApplicationListener implements TaskCompleteListener {
    public final SessionManagerCallbacks controller;

    public LaunchApplicationListener(final SessionManagerCallbacks controller) {
        this.controller = controller;
    }

    @Override
    public final void onComplete(final Task task) {
        CastSession.handleTaskResult(this.controller.session, "launchApplication", task);
    }
}
