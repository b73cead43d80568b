/*
 * Holds one service week read from serialized data, mapping the snake_case keys onto its id,
 * title, list of start instants and message.
 */
package church.life.lccommon.model.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.datetime.Instant

@Serializable
data class ServiceWeek(
    @SerialName("id") val id: String,
    @SerialName("title") val title: String,
    @SerialName("start_dates") val startDates: List<Instant>,
    @SerialName("message") val message: ServiceMessage
)
