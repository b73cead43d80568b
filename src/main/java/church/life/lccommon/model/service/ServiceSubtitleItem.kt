package church.life.lccommon.model.service

import kotlinx.serialization.Serializable

/**
 * No SerialName here, so JSON keys must match these property names exactly.
 */
@Serializable
data class ServiceSubtitleItem(
    val sequence: Int,
    val startTime: Double,
    val endTime: Double,
    val text: String
)
