/*
 * Pairs one start instant with its service week and works out when that week's message ends.
 */
package church.life.lccommon.model.service

import kotlinx.serialization.Serializable
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Instant

@Serializable
data class ServiceTime(
    val startDate: Instant,
    val serviceWeek: ServiceWeek
) {

    /**
     * Both values count as seconds, so a start offset of 600 and a duration of 1800 put the end 40
     * minutes after the start.
     */
    val endDate: Instant = startDate
        .plus(serviceWeek.message.startOffset.seconds)
        .plus(serviceWeek.message.duration.seconds)
}
