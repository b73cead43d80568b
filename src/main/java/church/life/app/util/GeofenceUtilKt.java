package church.life.app.util;

public final class GeofenceUtilKt {

    /**
     * Durations are in milliseconds: 60000 is one minute, 2000 is two seconds.
     */
    private static final int ONE_MINUTE_IN_MS = 60000;
    private static final int TWO_SECONDS_IN_MS = 2000;
    /**
     * Radius is in meters.
     */
    private static final float GEOFENCE_RADIUS_METERS = 300f;

    /**
     * Notification ID for check-in notifications.
     */
    private static final int NOTIFICATION_ID_CHECK_IN = 1;
    /**
     * TAG for logging in this class:
     */
    private static final String TAG = "GeofenceUtil";


    /**
     * Channel ID for check-in notifications.
     */
    private static final String CHANNEL_ID = "checkin_channel_01";

}
