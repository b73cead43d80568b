@file:JvmName("LcEventKt")

package church.life.lccommon.network.lc.model

import church.life.lccommon.extensions.replaceLast
import church.life.lccommon.extensions.to12hFormat
import church.life.lccommon.extensions.toDayOfWeek

/**
 * Converts a list of LcEvents into service days, grouped by day of the week and start time, with the event type
 * names at the same start time joined together.
 */
fun List<LcEvent>.toServiceDays(): List<LcServiceDay> =
    flatMap { it.times.map { time -> it.type.name to time } }
        .groupBy { (_, time) -> time.dayOfWeek.toDayOfWeek() }
        .map { (day, events) ->
            day to events.groupBy { it.second.start }
                .map { (start, ev) -> start to ev.joinToString(", ") { it.first }.replaceLast(", ", " & ") }
        }
        .sortedBy { (day, _) -> (day.ordinal + 2) % 7 }
        .map { (day, events) -> day.name.uppercase() to events.sortedBy { it.first } }
        .map { (day, events) ->
            LcServiceDay(day, events.map { (start, event) -> LcServiceDay.Event(start.to12hFormat(), event) })
        }
