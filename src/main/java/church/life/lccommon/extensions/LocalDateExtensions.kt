/*
 * Date helpers on kotlinx-datetime: parsing the date part of timestamp strings, epoch seconds at
 * UTC midnight, today's date in the device or America/Chicago zone, and searches for upcoming
 * dates.
 */
package church.life.lccommon.extensions

import java.time.DayOfWeek
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDate
import kotlinx.datetime.toLocalDateTime

/**
 * Keeps only the text before the first T, so YYYY-MM-DDThh:mm:ss parses from its YYYY-MM-DD part.
 * Null input or a parse failure yields null.
 */
fun LocalDate.Companion.fromRockDate(dateString: String?): LocalDate? = try {
    dateString?.split("T")?.firstOrNull()?.toLocalDate()
} catch (e: Exception) {
    null
}

fun LocalDate.getEpochSeconds() = this.atStartOfDayIn(TimeZone.UTC).epochSeconds

val LocalDate.Companion.today: LocalDate get() = Clock.System.now().toLocalDateTime(
    TimeZone.currentSystemDefault()).date

/**
 * weekendDays is a comma-separated list matched case-insensitively and ignoring spaces, e.g.
 * "Saturday, sunday".
 */
fun LocalDate.isWeekend(weekendDays: String): Boolean =
    dayOfWeek.name.lowercase() in weekendDays.split(",").map { it.trim().lowercase() }

/**
 * For year Y and years 3 this gives Y-2, Y-1, Y. A years value of 0 or less gives an empty list.
 */
fun LocalDate.lastYears(years: Int) = (year - years + 1..year).toList()

/**
 * Checks this date and the next 20 days, so this date counts if it is the 1st or 15th. If none
 * match, this date is returned.
 */
fun LocalDate.next1stOr15th() = (0..20).map { plus(it, DateTimeUnit.DAY) }.firstOrNull {
    it.dayOfMonth == 1 || it.dayOfMonth == 15
} ?: this

fun LocalDate.nextDayOfWeek(target: DayOfWeek): LocalDate {
    // Adding 7 before the modulo keeps the difference in 0..6. A result of zero means the same
    // weekday and jumps a full week, so Monday with target Monday moves 7 days.
    val dowDiff = (target.isoDayNumber - dayOfWeek.isoDayNumber + 7) % 7
    return plus(if (dowDiff != 0) dowDiff else 7, DateTimeUnit.DAY)
}

fun LocalDate.Companion.todayCentralTime() = Clock.System.now().toRockLocalDate()
