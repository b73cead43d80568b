/*
 * Describes a series decoded by kotlinx.serialization from snake_case JSON keys, and derives
 * display data from it. The image getters each ask preferredImageUrl for the image whose ratio is
 * nearest a fixed target. The resources getter gives fixed labels to the known links, adds the
 * extra link only when both its label and URL are present, and drops any empty URL.
 */
package church.life.lccommon.network.lc.model

import church.life.lccommon.model.media.MediaResource
import kotlin.math.abs
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LcSeries(
    val id: Int,
    val title: String,
    @SerialName("promo_url")
    val promoUrl: String? = null,
    @SerialName("shareable_url")
    val shareableUrl: String? = null,
    @SerialName("resources_url")
    val resourcesUrl: String? = null,
    @SerialName("open_url")
    val openUrl: String? = null,
    @SerialName("lifegroups_resource_url")
    val lifegroupsResourceUrl: String? = null,
    @SerialName("resource_pdf_url")
    val resourcePdfUrl: String? = null,
    @SerialName("additional_resource_url")
    val additionalResourceUrl: String? = null,
    @SerialName("additional_resource_label")
    val additionalResourceLabel: String? = null,
    @SerialName("description_medium")
    val descriptionMedium: String? = null,
    @SerialName("description_small")
    val descriptionSmall: String? = null,
    @SerialName("start_date")
    val startDate: String,
    val type: String,
    val slug: String,
    val messages: List<LcMessage>? = null,
    val images: List<LcSeriesImage>,
) {
    /**
     * A target of 1.0 asks for the image closest to square.
     */
    val albumImageUrl: String?
        get() = preferredImageUrl(1.0)

    val cinemaImageUrl: String?
        get() = preferredImageUrl(1.77)

    val landscapeImageUrl: String?
        get() = preferredImageUrl(1.33)

    /**
     * The largest target, 4.41, picks the widest image on offer.
     */
    val superHeroImageUrl: String?
        get() = preferredImageUrl(4.41)

    /**
     * List of resource links, filtered to non-empty URLs.
     */
    val resources: List<MediaResource>
        get() = listOfNotNull(
            resourcesUrl?.let { MediaResource("Bible Plans", it) },
            lifegroupsResourceUrl?.let { MediaResource("LifeGroups", it) },
            resourcePdfUrl?.let { MediaResource("Discussion Guide", it) },
            additionalResourceLabel?.let { label ->
                additionalResourceUrl?.let { url -> MediaResource(label, url) }
            }
        ).filter { it.url.isNotEmpty() }

    /**
     * Get image URL that best matches requested ratio.
     */
    fun preferredImageUrl(ratio: Double): String? {
        // Returns null when images is empty, and on equal distances the earlier image wins. For
        // ratios 1.0 and 1.78, a request for 1.77 differs by 0.77 and 0.01, so the second image's
        // URL is returned.
        return images.minByOrNull { abs(it.ratio - ratio) }?.url
    }

    @Serializable
    data class LcSeriesImage(
        val ratio: Double,
        val name: String,
        val url: String,
    )
}
