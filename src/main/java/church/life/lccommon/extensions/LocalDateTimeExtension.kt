/*
 * Epoch seconds treat the LocalDateTime as UTC. toDateString keeps only the ISO date part and
 * passes null through.
 */
package church.life.lccommon.extensions

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

fun LocalDateTime.getEpochSeconds(): Long = this.toInstant(
    TimeZone.UTC
).epochSeconds

fun LocalDateTime?.toDateString(): String? = this?.date?.toString()
