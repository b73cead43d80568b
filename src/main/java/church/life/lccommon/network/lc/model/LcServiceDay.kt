/*
 * Pairs a day label with its list of named event times.
 */
package church.life.lccommon.network.lc.model

data class LcServiceDay(
    val day: String,
    val events: List<Event>,
) {
    data class Event(
        val time: String,
        val name: String,
    )
}
