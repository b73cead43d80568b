/*
 * Wraps the app's default SharedPreferences in one process-wide instance that initialize creates.
 * Each getter reads a fixed key with its own default, and each setter writes that key with
 * apply(). settings() returns null until initialize has run.
 */
package church.life.app.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import church.life.lccommon.network.common.Environment;
import church.life.lccommon.utils.EnvironmentUtil;

public final class Settings {

    private static final String AUDIO_SPEED = "media_audio_speed";
    private static final String AUTO_DELETE = "media_auto_delete_played";
    private static final String AUTO_PLAY = "media_auto_play";
    private static final String DOWNLOAD_ONLY_ON_WIFI = "media_download_on_wifi";
    public static final String LAST_DATE_CHECK_IN_NOTIFICATION_WAS_SHOWN = "last_date_check_in_notification_was_shown";
    public static final String LAST_DATE_OF_SUCCESSFUL_AUTO_CHECK_IN = "last_date_of_successful_auto_check_in";
    public static final String PUSH_NOTIFICATIONS = "will_receive_push_notification";
    public static final String CHECKIN_NOTIFICATIONS = "checkin_notifications";
    private static final String SELECTED_THEME = "selected_theme";

    /**
     * Created once by {@link #initialize(Application)}.
     */
    static Settings sSettings;

    private SharedPreferences mPreferences;
    private SharedPreferences.OnSharedPreferenceChangeListener mListener;

    /**
     * The application passed to initialize is the context used here, so the preferences are not
     * tied to an activity.
     */
    private Settings(final Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        watchForChanges(mListener);
    }

    public static void initialize(Application application) {
        // Later calls are ignored, so the preferences are opened and the listener is registered
        // only once.
        if (sSettings != null) return;
        sSettings = new Settings(application);
    }

    public static Settings settings() {
        return sSettings;
    }

    @Deprecated
    public boolean isStaging() {
        // True for every environment other than PRODUCTION, for example DEVELOPMENT.
        return EnvironmentUtil.INSTANCE.getCurrent() != Environment.PRODUCTION;
    }

    public int getSelectedTheme() {
        // Returns -1 while no theme has been saved.
        return mPreferences.getInt(SELECTED_THEME, -1);
    }

    public void setSelectedTheme(int selectedTheme) {
        // apply() updates the in-memory value at once and writes to disk in the background, so an
        // immediate read sees the new value.
        mPreferences.edit().putInt(SELECTED_THEME, selectedTheme).apply();
    }

    public void watchForChanges(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps its change listeners only weakly, so the caller must keep its
        // own reference for callbacks to keep arriving.
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    // MEDIA SETTINGS

    public boolean isDownloadOnlyOnWifi() {
        // Defaults to true, so downloads wait for Wi-Fi until the user turns this off.
        return mPreferences.getBoolean(DOWNLOAD_ONLY_ON_WIFI, true);
    }

    public void setDownloadOnlyOnWifi(boolean shouldDownloadOnlyOnWifi) {
        mPreferences.edit().putBoolean(DOWNLOAD_ONLY_ON_WIFI, shouldDownloadOnlyOnWifi).apply();
    }

    public boolean isAutoDeletePlayed() {
        // Defaults to false: played media is kept unless the user opts in.
        return mPreferences.getBoolean(AUTO_DELETE, false);
    }

    public void setAutoDeletePlayed(boolean shouldAutoDelete) {
        mPreferences.edit().putBoolean(AUTO_DELETE, shouldAutoDelete).apply();
    }

    public boolean isAutoPlayVideos() {
        return mPreferences.getBoolean(AUTO_PLAY, true);
    }

    public void setAutoPlayVideos(boolean shouldAutoPlay) {
        mPreferences.edit().putBoolean(AUTO_PLAY, shouldAutoPlay).apply();
    }

    public float getAudioSpeed() {
        // Defaults to 1.0, normal playback speed.
        return mPreferences.getFloat(AUDIO_SPEED, 1.0f);
    }

    public void setAudioSpeed(float speed) {
        mPreferences.edit().putFloat(AUDIO_SPEED, speed).apply();
    }

    public String getLastDateCheckInNotificationWasShown() {
        // Returns null when no date was ever stored; the string is kept exactly as the setter
        // received it, with no parsing.
        return mPreferences.getString(LAST_DATE_CHECK_IN_NOTIFICATION_WAS_SHOWN, null);
    }

    public void setLastDateCheckInNotificationWasShown(String shownTimeStamp) {
        mPreferences.edit().putString(LAST_DATE_CHECK_IN_NOTIFICATION_WAS_SHOWN, shownTimeStamp).apply();
    }

    public String getLastDateOfSuccessfulAutoCheckIn() {
        // Like the notification date, this returns null until a date is first written.
        return mPreferences.getString(LAST_DATE_OF_SUCCESSFUL_AUTO_CHECK_IN, null);
    }

    public void setLastDateOfSuccessfulAutoCheckIn(String localDate) {
        mPreferences.edit().putString(LAST_DATE_OF_SUCCESSFUL_AUTO_CHECK_IN, localDate).apply();
    }

    // CHECKIN NOTIFICATION SETTING

    public boolean getShowCheckinNotifications() {
        // Defaults to true, as does the push notification setting below.
        return mPreferences.getBoolean(CHECKIN_NOTIFICATIONS, true);
    }

    public void setShowCheckinNotifications(boolean show) {
        mPreferences.edit().putBoolean(CHECKIN_NOTIFICATIONS, show).apply();
    }

    public boolean getPushNotifications() {
        return mPreferences.getBoolean(PUSH_NOTIFICATIONS, true);
    }

    public void setPushNotifications(boolean pushNotifications) {
        mPreferences.edit().putBoolean(PUSH_NOTIFICATIONS, pushNotifications).apply();
    }
}
