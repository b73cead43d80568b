/*
 * Queued by LocationCallbackWrapper.onRemoved; when run, it ignores the listener it is given and
 * deactivates the wrapper's ClientHolder, which LocationListenerHolder handles by marking itself
 * inactive and unregistering its key.
 */
package app.location.internal;

import calls.ListenerHolder;

public final class ConnectionCallbackNotifier implements ListenerHolder.Notifier {
    public final LocationCallbackWrapper client;

    public ConnectionCallbackNotifier(LocationCallbackWrapper client) {
        this.client = client;
    }

    @Override
    public final void notifyListener(Object listener) {
        this.client.getClient().deactivate();
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
