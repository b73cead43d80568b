/*
 * Holds app-wide settings in a static singleton backed by the default SharedPreferences, with one
 * getter and setter pair per preference key. initialize must run first: until it does, settings()
 * and securityManager() return null. Every preference change pushes a fresh Date into dateChanged,
 * and isStagingObservable maps each of those emissions to a new staging check. The favorite
 * location is not a preference; it is cached in the static sFavoriteLocation, loaded from
 * Persistence during initialize, replaced by setFavoriteLocation, and refreshed by a local
 * receiver for FAVORITE_LOCATION_SET, which treats an id of -1 as "no favorite".
 */
package church.life;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import church.life.api.ApiLifeChurchService;
import church.life.api.SecurityManager;
import church.life.data.model.Location;
import church.life.data.persistence.Persistence;
import church.life.lccommon.network.common.Environment;
import church.life.lccommon.utils.EnvironmentUtil;
import church.life.task.UpdateFavoriteLocationTask;
import church.life.app.util.ContextUtil;

import java.util.Date;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public final class Settings {
    /**
     * Seeded with the construction time so a new subscriber gets a value at once, before any
     * preference has changed.
     */
    public BehaviorSubject<Date> dateChanged = BehaviorSubject.createDefault(new Date());
    private SharedPreferences mPreferences;
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly; a listener
     * with no other reference could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mListener;

    private Settings(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The lambda ignores which key changed, so a write to any preference, including ones this
        // class does not define, emits on dateChanged.
        mListener = (sharedPreferences, s) -> notifyDateChanged(sharedPreferences, s);
        watchForChanges(mListener);
    }

    /**
     * Both arguments are unused; the emitted value is only the current time and acts as a change
     * signal.
     */
    private void notifyDateChanged(SharedPreferences sharedPreferences, String key) {
        dateChanged.onNext(new Date());
    }

    private static final String DEVELOPER_MODE = "is_developer";
    private static final String SIMULATED_WEEKEND = "simulated_weekend";
    private static final String DOWNLOAD_ONLY_ON_WIFI = "media_download_on_wifi";
    private static final String AUTO_DELETE = "media_auto_delete_played";
    private static final String AUTO_PLAY = "media_auto_play";
    private static final String ALLOW_MULTIPLE_CHECKINS = "allow_multiple_checkins";
    private static final String GIVING_ONBOARDED = "giving_onboarded";
    private static final String CHECKIN_ONBOARDED = "checkin_onboarded";
    private static final String CHECKIN_ALL_WEEK = "checkin_all_week";
    public static final String CHECKIN_NOTIFICATIONS = "checkin_notifications";
    public static final String PUSH_NOTIFICATIONS = "will_receive_push_notification";
    private static final String AUDIO_SPEED = "media_audio_speed";
    private static final String TV_MODE = "is_tv";
    private static final String MILESTONES_ENROLLED = "milestones_enrolled";
    private static final String MILESTONES_ONBOARDING_SKIPPED = "milestones_onboarding_skipped";
    private static final String BADGES_ENABLED = "badges_enabled";
    private static final String EASTER_2020_ENABLED = "easter_2020_enabled";
    private static final String EASTER_2020_ACHIEVABLE = "easter_2020_achievable";
    private static final String EASTER_2020_ACHIEVED_DATE = "easter_2020_achieved_date";

    /**
     * These statics are public and writable, so settings() and securityManager() return whatever
     * was last assigned here.
     */
    public static Settings sSettings;
    public static SecurityManager sSecurityManager;
    public static Location sFavoriteLocation;

    /**
     * The block runs only while either static is still null; once both are set, later calls do
     * nothing, so no second receiver or preference listener is registered.
     */
    public static void initialize(Application application, SecurityManager securityManager) {
        if (sSettings == null || sSecurityManager == null) {
            sSettings = new Settings(application);
            sSecurityManager = securityManager;

            securityManager.initAuthProvider(application);

            // The cache is filled before the receiver is registered, so a broadcast sent during
            // initialization is not observed.
            sFavoriteLocation = Persistence.queryOne(Location.SELECT_MYFAVORITE);

            LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing ID extra also yields -1, so it clears the favorite exactly as an
                    // explicit -1 does.
                    long id = intent.getLongExtra(Broadcasts.ID, -1);

                    if (id == -1) {
                        sFavoriteLocation = null;
                    } else {
                        // The id is converted to a String because queryOne takes its query
                        // arguments as strings.
                        sFavoriteLocation = Persistence.queryOne(Location.SELECT_BYID, Long.toString(id));
                    }
                }
            }, new IntentFilter(Broadcasts.FAVORITE_LOCATION_SET));
        }
    }

    public static SecurityManager securityManager() { return sSecurityManager; }
    public static Settings settings() {
        return sSettings;
    }

    private static String PRODUCTION_ENVIRONMENT = "production";
    private static String STAGING_ENVIRONMENT = "staging";

    /**
     * Gets the name of the current environment.
     */
    public String currentEnvironment() {
        // The value comes from EnvironmentUtil rather than from preferences, so no setter in this
        // class changes it.
        return isStaging() ? STAGING_ENVIRONMENT : PRODUCTION_ENVIRONMENT;
    }

    public float getAudioSpeed() {
        // Returns 1.0 when no speed has ever been stored.
        return mPreferences.getFloat(Settings.AUDIO_SPEED, 1.f);
    }

    public Location getFavoriteLocation() {
        return sFavoriteLocation;
    }

    public String easter2020AchievedDate() {
        // Returns an empty string when nothing has been stored; otherwise it returns whatever
        // string setEaster2020AchievedDate last stored, unparsed.
        return mPreferences.getString(EASTER_2020_ACHIEVED_DATE, "");
    }

    public boolean easter2020Achievable() {
        return mPreferences.getBoolean(EASTER_2020_ACHIEVABLE, false);
    }

    public boolean easter2020Enabled() {
        return mPreferences.getBoolean(EASTER_2020_ENABLED, false);
    }

    /**
     * Gets whether the user has completed the onboarding process for check-in.
     */
    public boolean getHasSeenCheckinOnboarding() {
        return mPreferences.getBoolean(CHECKIN_ONBOARDED, false);
    }

    /**
     * Stored as an int rather than a boolean, and 0 when never set.
     */
    public int getHasSeenGivingOnboarding() {
        return mPreferences.getInt(GIVING_ONBOARDED, 0);
    }

    /**
     * Gets whether the user will receive push notifications.
     */
    public boolean getPushNotifications() {
        // Defaults to true, as do the check-in notification, auto-play and Wi-Fi-only settings;
        // the other boolean flags default to false.
        return mPreferences.getBoolean(PUSH_NOTIFICATIONS, true);
    }

    public boolean getShowCheckinAllWeek() {
        return mPreferences.getBoolean(CHECKIN_ALL_WEEK, false);
    }

    public boolean getShowCheckinNotifications() {
        return mPreferences.getBoolean(CHECKIN_NOTIFICATIONS, true);
    }

    public boolean hasEnrolledMilestones() {
        return mPreferences.getBoolean(MILESTONES_ENROLLED, false);
    }

    public boolean hasSkippedMilestonesOnboarding() {
        return mPreferences.getBoolean(MILESTONES_ONBOARDING_SKIPPED, false);
    }

    public boolean isAutoDeletePlayed() {
        return mPreferences.getBoolean(AUTO_DELETE, false);
    }

    public boolean isAutoPlayVideos() {
        return mPreferences.getBoolean(AUTO_PLAY, true);
    }

    public boolean isBadgesFeatureEnabled() {
        return mPreferences.getBoolean(BADGES_ENABLED, false);
    }

    public boolean isDeveloper() {
        return mPreferences.getBoolean(DEVELOPER_MODE, false);
    }

    public boolean isDownloadOnlyOnWifi() {
        return mPreferences.getBoolean(DOWNLOAD_ONLY_ON_WIFI, true);
    }

    public boolean isSimulatedWeekend() {
        return mPreferences.getBoolean(SIMULATED_WEEKEND, false);
    }

    /**
     * Gets whether the current environment is using the Staging environment.
     */
    public boolean isStaging() {
        // Any environment other than PRODUCTION, not only staging, counts as staging here.
        return EnvironmentUtil.INSTANCE.getCurrent() != Environment.PRODUCTION;
    }

    public Observable<Boolean> isStagingObservable() {
        // Re-evaluated on every dateChanged emission, so it emits once on subscription and again
        // after each preference write, even when the environment has not changed. It goes through
        // the static settings() rather than this instance.
        return dateChanged.map(it -> settings().isStaging());
    }

    public boolean isTV() {
        return mPreferences.getBoolean(TV_MODE, false);
    }

    public boolean multipleCheckinsAllowed() {
        return mPreferences.getBoolean(ALLOW_MULTIPLE_CHECKINS, false);
    }

    public void setAudioSpeed(float speed) {
        // apply() updates the in-memory value at once and writes to disk in the background; the
        // change also fires the listener and therefore dateChanged.
        mPreferences.edit().putFloat(AUDIO_SPEED, speed).apply();
    }

    public void setAutoDeletePlayed(boolean value) {
        mPreferences.edit().putBoolean(AUTO_DELETE, value).apply();
    }

    public void setAutoPlayVideos(boolean value) {
        mPreferences.edit().putBoolean(AUTO_PLAY, value).apply();
    }

    public void setDownloadOnlyOnWifi(boolean value) {
        mPreferences.edit().putBoolean(DOWNLOAD_ONLY_ON_WIFI, value).apply();
    }

    public void setEaster2020AchievedDate(String value) {
        mPreferences.edit().putString(EASTER_2020_ACHIEVED_DATE, value).apply();
    }

    public void setEaster2020Achievable(boolean value) {
        mPreferences.edit().putBoolean(EASTER_2020_ACHIEVABLE, value).apply();
    }

    public void setEaster2020Enabled(boolean value) {
        mPreferences.edit().putBoolean(EASTER_2020_ENABLED, value).apply();
    }

    /**
     * Replaces the cached location directly, so getFavoriteLocation reflects it at once.
     */
    public void setFavoriteLocation(Location location) {
        sFavoriteLocation = location;
        // Talk notes are cleared from the service cache whenever the favorite changes, because
        // cached notes may belong to the previous location.
        ApiLifeChurchService.getInstance().clearTalkNotesCache();
        // A null location is passed on as -1, the same value the FAVORITE_LOCATION_SET receiver
        // treats as clearing the favorite.
        UpdateFavoriteLocationTask.setFavorite(ContextUtil.getApplicationContext(), location == null ? -1 : location.id);
    }

    public void setHasEnrolledMilestones(boolean value) {
        mPreferences.edit().putBoolean(MILESTONES_ENROLLED, value).apply();
    }

    /**
     * Set whether the user has completed the onboarding process for check-in.
     */
    public void setHasSeenCheckinOnboarding(boolean hasSeenCheckinOnboarding) {
        mPreferences.edit().putBoolean(CHECKIN_ONBOARDED, hasSeenCheckinOnboarding).apply();
    }
    /**
     * Takes an int to match the int storage used by getHasSeenGivingOnboarding.
     */
    public void setHasSeenGivingOnboarding(int value) {
        mPreferences.edit().putInt(GIVING_ONBOARDED, value).apply();
    }

    public void setHasSkippedMilestonesOnboarding(boolean value) {
        mPreferences.edit().putBoolean(MILESTONES_ONBOARDING_SKIPPED, value).apply();
    }

    public void setIsBadgesFeatureEnabled(boolean value) {
        mPreferences.edit().putBoolean(BADGES_ENABLED, value).apply();
    }

    public void setIsDeveloper(boolean isDeveloper) {
        mPreferences.edit().putBoolean(DEVELOPER_MODE, isDeveloper).apply();
    }

    public void setIsSimulatedWeekend(boolean isSimulatedWeekend) {
        mPreferences.edit().putBoolean(SIMULATED_WEEKEND, isSimulatedWeekend).apply();
    }

    public void setIsTV(boolean value) {
        mPreferences.edit().putBoolean(TV_MODE, value).apply();
    }

    public void setMultipleCheckinsAllowed(boolean value) {
        mPreferences.edit().putBoolean(ALLOW_MULTIPLE_CHECKINS, value).apply();
    }

    public void setShowCheckinAllWeek(boolean value) {
        mPreferences.edit().putBoolean(CHECKIN_ALL_WEEK, value).apply();
    }

    public void setShowCheckinNotifications(boolean value) {
        mPreferences.edit().putBoolean(CHECKIN_NOTIFICATIONS, value).apply();
    }

    /**
     * Null or empty ids are ignored, and an id with no stored Location leaves the current favorite
     * unchanged; for example "42" with no matching row does nothing.
     */
    public void updateFavoriteLocation(String favoriteLocationId) {
        if (TextUtils.isEmpty(favoriteLocationId)) {
            return;
        }

        Location favorite = Persistence.queryOne(Location.SELECT_BYID, favoriteLocationId);
        if (favorite != null) {
            this.setFavoriteLocation(favorite);
        }
    }

    /**
     * The listener goes straight to SharedPreferences, which holds it only weakly, so a caller
     * must keep its own reference, as the constructor does with mListener.
     */
    public void watchForChanges(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }
}
