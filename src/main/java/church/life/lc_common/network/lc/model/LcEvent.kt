/*
 * Turns events into weekday service listings: each (type name, time) pair is grouped by weekday,
 * then by start string, and names that share a start are merged into one entry.
 */
package church.life.lc_common.network.lc.model

import church.life.lc_common.extensions.replaceLast
import church.life.lc_common.extensions.to12hFormat
import church.life.lc_common.extensions.toDayOfWeek
import java.time.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized with kotlinx; dayOfWeek is read from the day_of_the_week key.
 */
@Serializable
data class LcEvent(
    val type: Type,
    val times: List<Time>,
) {
    @Serializable
    data class Type(
        val name: String,
    )

    @Serializable
    data class Time(
        val start: String,
        val end: String,
        @SerialName("day_of_the_week")
        val dayOfWeek: Int,
    )
}

fun List<LcEvent>.toServiceDays(): List<LcServiceDay> {
    // Days without times get no entry. Start strings sort as text, so "9:00" would follow "10:00".
    // For the day order, SATURDAY (ordinal 5) gets key 0, SUNDAY 1 and MONDAY 2.
    return flatMap { event -> event.times.map { event.type.name to it } }
        .groupBy { (_, time) -> time.dayOfWeek.toDayOfWeek() }
        .mapValues { (_, dateServices) ->
            dateServices.groupBy { (_, time) -> time.start }
                .map { it.key to it.value.joinToString(", ") { (name, _) -> name }.replaceLast(", ", " & ") }
        }
        .toList()
        // Week is ordered starting from Saturday
        .sortedBy { (day, _) -> (day.ordinal + 2) % 7 }
        .map { (day, dateServices) ->
            LcServiceDay(
                day.name.uppercase(),
                dateServices.sortedBy { (time, _) -> time }.map { (time, name) -> LcServiceDay.Event(time.to12hFormat(), name) },
            )
        }
}
