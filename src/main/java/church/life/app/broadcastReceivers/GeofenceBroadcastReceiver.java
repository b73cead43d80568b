package church.life.app.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import church.life.app.intents.GeofenceTransitionsJobIntentService;

/**
 * A BroadcastReceiver that handles geofence events by enqueuing work to be done in a background service (`GeofenceTransitionsJobIntentService`).
 *
 * The received intent is passed unchanged to `GeofenceTransitionsJobIntentService` for further processing.
 *
 * @see GeofenceTransitionsJobIntentService
 */
public final class GeofenceBroadcastReceiver extends BroadcastReceiver {
    /**
     * Marker Compose reads to judge class stability; it is not used by the receiver.
     */
    public static final int $stable = 8;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // onReceive runs on the main thread and must return quickly, so the work is handed to a
        // background job.
        GeofenceTransitionsJobIntentService.enqueueWork(context, intent);
    }
}
