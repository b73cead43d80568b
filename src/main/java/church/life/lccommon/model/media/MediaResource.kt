/*
 * Holds a serializable pair of a display label and a URL.
 */
package church.life.lccommon.model.media

import kotlinx.serialization.Serializable

@Serializable
data class MediaResource(
    val label: String,
    val url: String,
)
