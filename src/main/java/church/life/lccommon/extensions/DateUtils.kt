/*
 * Gives the seven days of the week in Sunday-first order, rearranged from java.time's Monday-first
 * enum.
 */
package church.life.lccommon.extensions

import java.time.DayOfWeek

object DateUtils {
    // Moves the last day of the week to the front of the list.
    fun getDaysOfWeek(): List<DayOfWeek> {
        val daysOfWeek = DayOfWeek.values().toList()
        // values() runs MONDAY to SUNDAY, so the result starts SUNDAY, MONDAY and ends SATURDAY,
        // seven days in all.
        return daysOfWeek.takeLast(1) + daysOfWeek.dropLast(1)
    }
}
