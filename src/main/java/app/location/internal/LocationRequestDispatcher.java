/*
 * Strategy called by LocationListenerHolder.accept; GoogleLocationClient supplies
 * LocationServiceClient::registerLocationCallback.
 */
package app.location.internal;

import calls.ListenerHolder;
import tasks.CompletionSource;

public interface LocationRequestDispatcher {
    void dispatch(LocationServiceClient client, ListenerHolder.ListenerKey key, boolean active, CompletionSource completionSource);
}
