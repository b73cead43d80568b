/*
 * Describes a serialized subtitle track and its cues, which default to empty when absent from the
 * input.
 */
package church.life.lccommon.model.service

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServiceSubtitle(
    @SerialName("language") val languageCode: String,
    @SerialName("type") val type: Type,
    @SerialName("last_updated") val lastUpdated: Instant,
    @SerialName("url") val url: String,
    val items: List<ServiceSubtitleItem> = emptyList()
) {

    @Serializable
    enum class Type {
        @SerialName("Auto") AUTO,
        @SerialName("Manual") MANUAL
    }

    /**
     * Also true for a track that genuinely has no cues.
     */
    val isLoading get() = items.isEmpty()

}
