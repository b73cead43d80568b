/*
 * Receives geofence transition intents as queued background work and passes entries on to
 * GeofenceUtil. A caller hands the intent to enqueueWork, which queues it under a fixed job id.
 * onHandleWork later parses the intent into a GeofencingEvent, logs an error code or an unexpected
 * transition type, and keeps only the enter, exit and dwell transitions. Only an enter transition
 * reaches GeofenceUtil.onEnteredGeofence; exit and dwell pass the filter but trigger nothing more.
 */
package church.life.app.intents;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import church.life.app.util.GeofenceUtil;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

@Instrumented
public class GeofenceTransitionsJobIntentService extends JobIntentService {
    private static final String TAG = "GeofenceTransitionsIS";

    /**
     * Fixed job id for every enqueueWork call, because JobIntentService expects each enqueue for
     * one service class to use the same id.
     */
    private static final int JOB_ID = 573;

    public static void enqueueWork(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, GeofenceTransitionsJobIntentService.class, JOB_ID, intent);
    }

    @Override
    public void onHandleWork(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // A missing event is only logged as a warning and nothing else happens.
        if (geofencingEvent != null) {
            if (geofencingEvent.hasError()) {
                LogInstrumentation.e(TAG, "GeofencingEvent not found: " + geofencingEvent.getErrorCode());
            } else {
                int geofenceTransition = geofencingEvent.getGeofenceTransition();

                // Test that the reported transition was of interest.
                if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                        geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT ||
                        geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL
                ) {

                    // With several geofences in one event the loop overwrites this, so if A then B
                    // trigger, only B's request id is passed on. With an empty list it stays null,
                    // and null is what gets passed.
                    String triggeringGeofenceId = null;

                    // Keeps the request id of the last triggering geofence.
                    for (Geofence triggeringEvent : geofencingEvent.getTriggeringGeofences()) {
                        triggeringGeofenceId = triggeringEvent.getRequestId();
                    }

                    // Exit and dwell transitions fall through here with no further action.
                    if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                        GeofenceUtil.onEnteredGeofence(this, triggeringGeofenceId);
                    }
                } else {
                    LogInstrumentation.v(TAG, "Other transition: " + geofenceTransition);
                }
            }
        } else {
            LogInstrumentation.w(TAG, "No event??");
        }
    }
}
