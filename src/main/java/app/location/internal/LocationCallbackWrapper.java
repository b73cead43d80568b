/*
 * Receives location callbacks through LocationCallbackStub and forwards each one to the caller's
 * listener by queuing a notifier on the current ListenerHolder of its ClientHolder. Availability
 * and result events become LocationAvailabilityNotifier and LocationResultNotifier; onRemoved
 * queues a ConnectionCallbackNotifier that deactivates the ClientHolder.
 */
package app.location.internal;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import calls.ListenerHolder;
import location.LocationCallbackStub;

public final class LocationCallbackWrapper extends LocationCallbackStub {
    public final ClientHolder client;

    public LocationCallbackWrapper(ClientHolder client) {
        this.client = client;
    }

    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {
        // The holder is fetched on each event rather than cached, so a holder swapped in by
        // registerListener receives the next dispatch.
        final ListenerHolder holder = this.client.getListenerHolder();
        holder.dispatch(new LocationAvailabilityNotifier(this, locationAvailability));
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        final ListenerHolder holder = this.client.getListenerHolder();
        holder.dispatch(new LocationResultNotifier(this, locationResult));
    }

    public final ClientHolder getClient() {
        return this.client;
    }

    public final LocationCallbackWrapper registerListener(ListenerHolder listener) {
        this.client.setListener(listener);
        return this;
    }

    @Override
    public final void onRemoved() {
        ListenerHolder holder = this.client.getListenerHolder();
        holder.dispatch(new ConnectionCallbackNotifier(this));
    }

    public final void disconnect() {
        this.client.getListenerHolder().clear();
    }
}
