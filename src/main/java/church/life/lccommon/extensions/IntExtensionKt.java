package church.life.lccommon.extensions;

import java.time.DayOfWeek;

import xv.IsoDayOfWeek;

public final class IntExtensionKt {

    /// Returns [DayOfWeek] for the given number representing the day of the week.
    // Numbers of zero or below are shifted up by a week.
    public static final DayOfWeek toDayOfWeek(int dayNumber) {
        // For example, 0 becomes 7 and -2 becomes 5, but -7 or less stays below 1.
        if (dayNumber <= 0) {
            dayNumber += 7;
        }
        return IsoDayOfWeek.fromNumber(dayNumber);
    }
}
