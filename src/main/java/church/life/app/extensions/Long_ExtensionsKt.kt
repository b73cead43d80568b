/*
 * Epoch-millisecond helpers: one shifts a timestamp by elapsed time, and one reads its calendar
 * date.
 */
@file:JvmName("Long_ExtensionsKt")

package church.life.app.extensions

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Shifts a timestamp by the time elapsed from reference to now; 1000 with reference 500 and now
 * 800 gives 1300.
 */
fun Long.toNowRelativeEpochMilliseconds(reference: Long, now: Long): Long = this + (now - reference)

/**
 * Uses the device's time zone at call time, so one instant can give different dates on two
 * devices.
 */
fun Long.toLocalDate(): LocalDate =
    Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.currentSystemDefault()).date
