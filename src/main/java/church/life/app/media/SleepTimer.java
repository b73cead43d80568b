package church.life.app.media;

import android.os.CountDownTimer;

import java.util.Locale;

/**
 * A timer useful for media players that need to stop playback automatically
 * after a specified amount of time.
 */
public class SleepTimer {

    private static final long SECONDS_PER_MINUTE = 60L;
    private static final long SECONDS_PER_HOUR = 3600L;
    public static final long MILLIS_IN_SECOND = 1000L;

    private SleepTimerListener listener;
    private CountDownTimer timer;
    private long millisUntilFinished;

    public interface SleepTimerListener {
        /** Called when the sleep timer's countdown elapses to 0 seconds. */
        void onSleepTimerFinished();

        /** Called once every second while the sleep timer is counting down. */
        void onSleepTimerTick();
    }

    /**
     * Create a new SleepTimer.
     * @param listener The listener to be notified of SleepTimer events.
     */
    public SleepTimer(SleepTimerListener listener) {
        this.listener = listener;
    }

    /**
     * Generate a duration string in the format "h:mm:ss" (or "mm:ss" when
     * shorter than an hour) from a duration value in seconds.
     */
    public static String formattedDurationString(double duration) {
        // Rounds to the nearest whole second, so 59.5 becomes 60 and prints as 01:00.
        long totalSeconds = Math.round(duration);
        long seconds = totalSeconds % SECONDS_PER_MINUTE;
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, which prints as 1:02:05.
        long minutes = (totalSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        long hours = totalSeconds / SECONDS_PER_HOUR;

        if (hours > 0) {
            // A fixed English locale keeps the digits the same whatever the device locale is.
            return String.format(
                    Locale.ENGLISH,
                    "%d:%02d:%02d",
                    hours,
                    minutes,
                    seconds);

        } else {
            return String.format(
                    Locale.ENGLISH,
                    "%02d:%02d",
                    minutes,
                    seconds);
        }
    }

    /** Notifies the listener that the sleep timer has finished */
    private void onFinished() {
        if (listener != null) {
            listener.onSleepTimerFinished();
        }
    }

    /** Notifies the listener that the sleep timer has ticked */
    private void onTick() {
        if (listener != null) {
            listener.onSleepTimerTick();
        }
    }

    /** Stops and cancels the sleep timer */
    public void cancel() {
        // Zeroing this first makes isFinished() true and resume() a no-op, even when no countdown
        // was ever started.
        millisUntilFinished = 0L;
        if (timer != null) {
            timer.cancel();
        }
        // Notify listener of tick to allow them to update the time display
        onTick();
    }

    /** Returns true if the sleep timer has finished or is inactive */
    public boolean isFinished() { return millisUntilFinished <= 0; }

    /** Pauses counting down, if running. */
    public void pause() {
        if (timer != null) {
            // Only the countdown object is dropped. millisUntilFinished keeps its last ticked
            // value so resume() can restart from there.
            timer.cancel();
            timer = null;
        }
    }

    /** Resumes counting down, if paused. */
    public void resume() {
        if (millisUntilFinished > 0) {
            start(millisUntilFinished);
        }
    }

    /**
     * Starts the sleep timer for a certain amount of milliseconds.
     * @param milliseconds The time to wait before finishing, in milliseconds.
     */
    public void start(long milliseconds) {
        // Cancel any running countdown first so two never tick at once.
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(milliseconds, MILLIS_IN_SECOND) {
            @Override
            public void onFinish() {
                timer.cancel();
                timer = null;
                // Cleared before notifying so the listener already sees isFinished() as true.
                millisUntilFinished = 0L;
                onFinished();
            }

            @Override
            public void onTick(long msUntilFinished) {
                // The remaining time is refreshed only on ticks, so it can lag by up to one
                // second.
                millisUntilFinished = msUntilFinished;
                SleepTimer.this.onTick();
            }
        };

        timer.start();
    }

    /** Returns a formatted string representing the remaining time, if
     *  the timer is running.
     */
    @Override
    public String toString() {
        if (millisUntilFinished > 0) {
            // Divided as a double so the formatter can round: 1500 ms prints as 00:02.
            return formattedDurationString(millisUntilFinished / 1000.0);
        }

        return null;
    }
}
