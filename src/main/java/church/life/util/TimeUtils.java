/*
 * Turns a count of seconds since the epoch into display text: each public method converts through
 * toDate, then formats with the default locale and time zone, and makes a new formatter per call
 * so no formatter instance is shared between threads.
 */
package church.life.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of a timestamp in seconds since the epoch, in the device's time zone and language.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The date, e.g. "Mar 5, 2024". */
    public static String getStringDateFromTimestamp(long seconds) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(toDate(seconds));
    }

    /** The day of the month, e.g. "5". */
    public static String getDayFromTimeStamp(long seconds) {
        return new SimpleDateFormat("d", Locale.getDefault()).format(toDate(seconds));
    }

    /** The month's short name, e.g. "Mar". */
    public static String getMonthFromTimeStamp(long seconds) {
        return new SimpleDateFormat("MMM", Locale.getDefault()).format(toDate(seconds));
    }

    /**
     * Date takes milliseconds, so the seconds are multiplied by 1000; 90 becomes 90000.
     */
    private static Date toDate(long seconds) {
        return new Date(seconds * 1000L);
    }
}
