/*
 * Describes a serializable JSON entry whose snake_case keys map to camelCase properties, with
 * every field nullable so JSON nulls decode without error.
 */
package church.life.lc_common.network.cms.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CmsYouVersionEntry(
    @SerialName("human_reference") val humanReference: String?,
    @SerialName("verse_url") val verseUrl: String?,
    @SerialName("image_urls") val imageUrls: List<ImageRendition?>?,
    val day: Int?
) {
    /**
     * One item of imageUrls; both the list and each element may be null, so callers must check
     * before reading url or dimensions.
     */
    @Serializable
    data class ImageRendition(
        val url: String?,
        val width: Int?,
        val height: Int?,
        val attribution: String?
    )
}
