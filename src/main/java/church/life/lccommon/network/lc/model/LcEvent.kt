/*
 * Serializable models for an event: a named type plus a list of time slots, each with start, end
 * and a weekday number.
 */
package church.life.lccommon.network.lc.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LcEvent(
    val type: Type,
    val times: List<Time>
) {
    @Serializable
    data class Type(
        val name: String,
    )
    /**
     * The weekday number is read from the JSON key day_of_the_week, while start and end stay
     * unparsed strings.
     */
    @Serializable
    data class Time(
        val start: String,
        val end: String,
        @SerialName("day_of_the_week") val dayOfWeek: Int
    )
}
