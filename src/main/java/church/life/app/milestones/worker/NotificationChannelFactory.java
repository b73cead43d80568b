/*
 * Wraps the NotificationChannel constructor and passes id, name and importance through unchanged;
 * that class needs Android API 26.
 */
package church.life.app.milestones.worker;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
