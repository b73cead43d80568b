/*
 * Holds a message's title, start offset, duration, optional signature URL and subtitles,
 * serialized with kotlinx.serialization.
 */
package church.life.lccommon.model.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The snake_case SerialName keys start_offset and signature_url map to camelCase properties, and
 * signatureUrl alone is nullable.
 */
@Serializable
data class ServiceMessage(
    @SerialName("title") val title: String,
    @SerialName("start_offset") val startOffset: Double,
    @SerialName("duration") val duration: Double,
    @SerialName("signature_url") val signatureUrl: String?,
    @SerialName("subtitles") val subtitles: List<ServiceSubtitle>,
)
