/*
 * Converts an Instant to its calendar date in the America/Chicago zone.
 */
package church.life.lccommon.extensions

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun Instant.toRockLocalDate() = toLocalDateTime(TimeZone.of("America/Chicago")).date
