/*
 * Decides whether a date falls on a weekend, using the configured weekend days.
 */
@file:JvmName("TimeStateKt")

package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.extensions.isWeekend
import church.life.lccommon.model.config.ConfigKey
import kotlinx.datetime.LocalDate

val AppState.isWeekend: Boolean
    get() = isWeekend(time.today)

fun AppState.isWeekend(today: LocalDate): Boolean {
    // The force_weekend flag overrides the date check entirely.
    if (config.bool(ConfigKey.force_weekend)) return true
    return today.isWeekend(config.weekendDays)
}
