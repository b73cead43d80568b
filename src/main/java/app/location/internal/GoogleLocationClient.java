/*
 * Implements FusedLocationClient on top of ApiClient, turning each call into a task. Updates are
 * registered by wrapping the caller's LocationCallback in a ListenerHolder bound to a Looper, then
 * pairing a LocationRequestListener for registration with a LocationListenerHolder for removal.
 * Removal builds its listener key from the same callback and tag.
 */
package app.location.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;

import api.Api;
import api.ApiClient;
import calls.ListenerHolder;
import calls.ListenerHolders;
import calls.RegistrationMethods;
import calls.TaskApiCall;
import common.Preconditions;
import location.FusedLocationClient;
import location.LocationCallback;

public final class GoogleLocationClient extends ApiClient implements FusedLocationClient {
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    /**
     * Declared after CLIENT_KEY because static fields initialise in text order; in the other order
     * API would capture a null key.
     */
    public static final Api API = new Api("LocationServices.API", new ClientBuilderFactory(), GoogleLocationClient.CLIENT_KEY);
    public static final Object LOCK = new Object();

    public GoogleLocationClient(Context context) {
        super(context, API, Api.ApiOptions.NO_OPTIONS, ApiClient.Settings.DEFAULT_SETTINGS);
    }

    public GoogleLocationClient(Activity activity) {
        super(activity, API, Api.ApiOptions.NO_OPTIONS, ApiClient.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task removeLocationUpdates(LocationCallback listener) {
        return doUnregister(ListenerHolders.createListenerKey(listener, LocationCallback.class.getSimpleName()), 2418).i(Runnable::run, ExecutorHolder.INSTANCE);
    }

    @Override
    public final Task requestLocationUpdates(LocationRequest request, LocationCallback listener, Looper looper) {
        // Without a looper, callbacks go to the calling thread's Looper; Looper.myLooper() returns
        // null on a thread that never called Looper.prepare(), and that null goes to checkNotNull.
        if (looper == null) {
            looper = Looper.myLooper();
            Preconditions.checkNotNull(looper, "invalid null looper");
        }
        return requestLocationUpdatesInternal(request, ListenerHolders.createListenerHolder(listener, looper, LocationCallback.class.getSimpleName()));
    }

    @Override
    public final Task getLastLocation() {
        return doRead(TaskApiCall.builder().run(LocationFeatures.FEATURE).setMethodKey(2414).build());
    }

    public final Task requestLocationUpdatesInternal(LocationRequest request, ListenerHolder listener) {
        // LocationServiceClient::registerLocationCallback fits LocationRequestDispatcher.dispatch
        // (client, key, active flag, completion source), so the holder calls it from accept during
        // removal.
        LocationListenerHolder holder = new LocationListenerHolder(this, listener, LocationServiceClient::registerLocationCallback);
        LocationRequestListener locationRequestListener = new LocationRequestListener(holder, request);
        return doRegister(RegistrationMethods.builder().register(locationRequestListener).unregister(holder).withHolder(listener).setMethodKey(2436).build());
    }

    @Override
    public final String getAttributionTag(Context context) {
        return null;
    }
}
