/*
 * Routes lifecycle events to LifeChurchApp, calling its onAppResume on ON_RESUME. When a
 * MethodCallsLogger is given, it approves the call only once per event, so the method is not
 * invoked twice.
 */
package church.life.app;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LifeChurchApp_LifecycleAdapter implements GeneratedAdapter {
    public final LifeChurchApp mReceiver;
    public LifeChurchApp_LifecycleAdapter(LifeChurchApp receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        final boolean hasLogger = logger != null;
        // The catch-all pass has no ON_ANY handler to call, so it returns early.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onAppResume", 1)) {
                mReceiver.onAppResume();
            }
        }
    }
}
