/*
 * RemoteCall and ClientHolder for one location-update registration, keeping the caller's current
 * ListenerHolder and an active flag under its own monitor. accept runs as the removal call and
 * deactivate runs from ConnectionCallbackNotifier; both make their remote calls only after leaving
 * the lock.
 */
package app.location.internal;

import calls.ListenerHolder;
import calls.RemoteCall;
import tasks.CompletionSource;

public final class LocationListenerHolder implements RemoteCall, ClientHolder {
    public final GoogleLocationClient owner;
    /**
     * Starts true; only deactivate clears it, and accept hands its value to the dispatcher.
     */
    public boolean active;
    public ListenerHolder listener;
    public final LocationRequestDispatcher dispatcher;

    public LocationListenerHolder(GoogleLocationClient owner, ListenerHolder listener, LocationRequestDispatcher dispatcher) {
        this.owner = owner;
        this.active = true;
        this.listener = listener;
        this.dispatcher = dispatcher;
    }

    @Override
    public final synchronized void setListener(ListenerHolder listener) {
        ListenerHolder current = this.listener;
        // Identity check: passing the holder already stored is a no-op, so that holder is not
        // cleared.
        if (current != listener) {
            current.clear();
            this.listener = listener;
        }
    }

    @Override
    public final void accept(Object remoteClient, Object taskSource) {
        ListenerHolder.ListenerKey key;
        boolean wasActive;
        LocationServiceClient client = (LocationServiceClient) remoteClient;
        CompletionSource completionSource = (CompletionSource) taskSource;
        synchronized (this) {
            key = this.listener.getListenerKey();
            wasActive = this.active;
            this.listener.clear();
        }
        // A null key completes the task with FALSE and skips the dispatcher.
        if (key == null) {
            completionSource.setResult(Boolean.FALSE);
        } else {
            this.dispatcher.dispatch(client, key, wasActive, completionSource);
        }
    }

    @Override
    public final void deactivate() {
        ListenerHolder.ListenerKey key;
        synchronized (this) {
            this.active = false;
            key = this.listener.getListenerKey();
        }
        // Unregistering with method key 2441 happens outside the monitor and is skipped when the
        // holder has no key.
        if (key != null) {
            this.owner.doUnregister(key, 2441);
        }
    }

    @Override
    public final synchronized ListenerHolder getListenerHolder() {
        return this.listener;
    }
}
