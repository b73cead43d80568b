/*
 * Maps an integer onto kotlinx.datetime's ISO DayOfWeek, where 1 is Monday and 7 is Sunday, so 0
 * reads as Sunday.
 */
@file:JvmName("IntExtensionKt")

package church.life.lccommon.extensions

import kotlinx.datetime.DayOfWeek

/// Returns [DayOfWeek] for the given number representing the day of the week.
// Numbers of zero or below are shifted up by a week.
fun Int.toDayOfWeek(): DayOfWeek {
    // For example, 0 becomes 7 and -2 becomes 5, but -7 or less stays below 1.
    val dayNumber = if (this <= 0) this + 7 else this
    return DayOfWeek(dayNumber)
}
