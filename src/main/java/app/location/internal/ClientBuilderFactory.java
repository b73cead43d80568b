/*
 * Builds the client for the API declared in GoogleLocationClient: each buildClient call returns a
 * new LocationServiceClient made from the given context, looper, settings and both connection
 * listeners.
 */
package app.location.internal;

import android.content.Context;
import android.os.Looper;

import api.Api;
import calls.ConnectionCallbacks;
import calls.ConnectionFailedListener;
import common.ClientSettings;

public final class ClientBuilderFactory extends Api.ClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object clientOptions, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        return new LocationServiceClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
