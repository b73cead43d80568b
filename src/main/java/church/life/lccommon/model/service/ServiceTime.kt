package church.life.lccommon.model.service

import kotlinx.serialization.Serializable
import kotlin.time.Duration.Companion.seconds
import xv.k_2

@Serializable
data class ServiceTime(
    val startDate: k_2,
    val serviceWeek: ServiceWeek
) {

    /**
     * Fixed at construction from startDate and the message startOffset and duration, both read as
     * seconds.
     */
    val endDate: k_2 = startDate
        .k(serviceWeek.message.startOffset.seconds)
        .k(serviceWeek.message.duration.seconds)
}
