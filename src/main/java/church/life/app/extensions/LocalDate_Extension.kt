package church.life.app.extensions

import android.content.Context
import android.text.format.DateUtils
import java.time.Period
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toJavaLocalDate

/**
 * Returns this date as epoch milliseconds at the start of the day in the system default time zone.
 */
fun LocalDate.toEpochMilliseconds(): Long =
    atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds()

/**
 * Whole years from this date to today. A future date gives zero or a negative number.
 */
fun LocalDate.currentAge(): Int =
    Period.between(toJavaLocalDate(), java.time.LocalDate.now()).years

/**
 * Returns a friendly, relative date string for this date based on the provided [context].
 *
 * Examples:
 * - "Today", "Tomorrow", or a formatted date.
 */
fun LocalDate.relativeDateString(context: Context): String {
    val calendar = Calendar.getInstance()
    // Today and tomorrow get relative wording at one-day resolution. Every other date is shown in
    // absolute form with the year.
    return if (isToday() || isTomorrow()) {
        DateUtils.getRelativeTimeSpanString(
            this.toEpochMilliseconds(),
            calendar.timeInMillis,
            DateUtils.DAY_IN_MILLIS,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
        ).toString()
    } else {
        DateUtils.formatDateTime(
            context,
            this.toEpochMilliseconds(),
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
        )
    }
}

fun LocalDate.toPrettyString(): String {
    // Always uses English short month names, whatever the locale. The day has no padding, e.g.
    // "Apr 5, 2025".
    return "${month.getDisplayName(TextStyle.SHORT, Locale.ENGLISH)} $dayOfMonth, $year"
}

/**
 * Returns a formatted date string like "Monday, April 28".
 */
fun LocalDate.getWeekDayMonthDayString(): String {
    // "dd" pads the day to two digits, so the fifth renders as "05".
    val formatter = DateTimeFormatter.ofPattern("EEEE, MMMM dd", Locale.getDefault())
    return toJavaLocalDate().format(formatter)
}

/**
 * Returns `true` if this date occurs on the current day.
 */
fun LocalDate.isToday(): Boolean {
    return DateUtils.isToday(this.toEpochMilliseconds())
}

/**
 * Returns `true` if this date occurs on the tomorrow's day.
 */
fun LocalDate.isTomorrow(): Boolean {
    // Tomorrow is tested by shifting back one day and asking whether the result is today.
    return DateUtils.isToday(this.toEpochMilliseconds() - DateUtils.DAY_IN_MILLIS)
}
