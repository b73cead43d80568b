/*
 * Created by LocationCallbackWrapper.onLocationAvailability and handed to the listener holder's
 * dispatch; notifyListener casts the listener to LocationCallback and gives it the captured
 * LocationAvailability, and a failed notification does nothing.
 */
package app.location.internal;

import com.google.android.gms.location.LocationAvailability;

import calls.ListenerHolder;
import location.LocationCallback;

public final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {
    public final LocationAvailability availability;

    public LocationAvailabilityNotifier(LocationCallbackWrapper client, LocationAvailability availability) {
        this.availability = availability;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((LocationCallback) listener).onLocationAvailability(availability);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
