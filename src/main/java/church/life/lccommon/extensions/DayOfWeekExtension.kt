/*
 * Truncates the lowercased day name to length letters, treating negatives as zero, then applies
 * toCapitalized.
 */
package church.life.lccommon.extensions

import java.time.DayOfWeek

fun DayOfWeek.shortDisplayName(length: Int) =
    this.name.lowercase().take(maxOf(length, 0)).toCapitalized()
