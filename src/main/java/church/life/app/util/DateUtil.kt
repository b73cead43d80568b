/*
 * Date helpers: a day-of-year lookup, a weekend check and shared GMT-based formatters. The weekend
 * check first honours a simulated weekend setting or a forced-weekend config switch. Otherwise it
 * compares today's ISO day number against the day names listed in remote config.
 */
package church.life.app.util

import android.os.Build

import androidx.annotation.Keep

import church.life.Settings
import church.life.lccommon.model.config.ConfigKey

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import org.threeten.bp.DayOfWeek

@Keep
object DateUtil {
    /**
     * month is 1-based and the year is the current one, so getDayOfYear(3, 1) gives 60 in a common
     * year and 61 in a leap year.
     */
    @JvmStatic
    fun getDayOfYear(
            month: Int, day: Int): Int {
        val cal = Calendar.getInstance(Locale.US)
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.DAY_OF_MONTH, day)
        return cal.get(Calendar.DAY_OF_YEAR)
    }

    private val isForcedWeekend: Boolean
        get() = RemoteConfigUtil2.getConfig().bool(ConfigKey.force_weekend)

    //calendar: 1 = Sunday, 7 = Saturday)
    @get:JvmStatic
    val isWeekend: Boolean
        get() {
            // Either override ends the check at once, without reading the configured day names.
            if (Settings.settings().isSimulatedWeekend || isForcedWeekend) return true
            val calendarDay = currentCalendarDayToDayOfWeek()
            // A name that matches no DayOfWeek constant maps to Unit, which never equals an Int,
            // so an unrecognised name is silently ignored.
            val weekendDays = RemoteConfigUtil2.getConfig().stringArray(ConfigKey.weekend_days)
                    .map {
                        try {
                            stringToDayOfWeek(it)
                        } catch (e: IllegalArgumentException) {
                            Unit
                        }
                    }
            return weekendDays.contains(calendarDay)
        }

    private fun stringToDayOfWeek(weekdayString: String): Int {
        val weekday = DayOfWeek.valueOf(weekdayString.uppercase(Locale.US))
        // Either branch yields the ISO number, Monday 1 to Sunday 7, which matches what
        // currentCalendarDayToDayOfWeek returns.
        return if (Build.VERSION.SDK_INT >= 28) {
            weekday.value
        } else {
            weekday.ordinal + 1
        }
    }

    private fun currentCalendarDayToDayOfWeek(): Int {
        val currentCalendarDay = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        // Calendar counts Sunday 1 to Saturday 7, so (d + 6) % 7 turns Monday 2 into 1 and
        // Saturday 7 into 6. Sunday 1 becomes 0, which is mapped to SUNDAY, ISO 7.
        val dayOfWeek =
                ((currentCalendarDay + 6) % 7).let { if (it == 0) DayOfWeek.SUNDAY else DayOfWeek.of(it) }
        return dayOfWeek.value
    }

    /**
     * The output carries a numeric offset through Z, for example +0000.
     */
    @JvmStatic
    val iso8601DateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }
    @JvmStatic
    val iso8601WithoutTimezoneDateFormatter =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).also {
                it.timeZone = TimeZone.getTimeZone("GMT")
            }
    @JvmStatic
    val badgeAchievedDateFormatter = SimpleDateFormat("MMM d, y", Locale.US)
}
