/*
 * Models a media item decoded from a CMS JSON response with kotlinx.serialization, where each
 * SerialName maps a JSON key to a property and nullable fields default to null when the key is
 * absent. The computed properties are worked out again on each access. resources builds a list of
 * titled links from the event URL and up to three additional resources.
 */
package church.life.lccommon.network.magnoliacms.model

import church.life.lccommon.extensions.appendingParameters
import church.life.lccommon.model.media.MediaResource
import church.life.lccommon.utils.TrackingUtil
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MagnoliaCmsMediaItem(
    @SerialName("@id") val id: String,
    @SerialName("@path") val path: String,
    @SerialName("title") val title: String,
    @SerialName("youVersionID") val youVersionID: String? = null,
    @SerialName("mediaPerson") val mediaPerson: String? = null,
    @SerialName("part") val part: String? = null,
    @SerialName("availablePlatforms") val availablePlatforms: List<String>,
    @SerialName("youtubeVideoID") val youtubeId: String? = null,
    @SerialName("startDate") val startDate: String,
    @SerialName("slug") val slug: String,
    @SerialName("talkItOver") val talkItOver: TalkItOver? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("featuredImage_public") val featuredImage: String? = null,
    @SerialName("shareableUrl") val shareableUrl: String? = null,
    @SerialName("streaming_audio_url") val audioStreamUrl: String? = null,
    @SerialName("download_audio_url") val audioDownloadUrl: String? = null,
    @SerialName("streaming_video_url") val videoStreamUrl: String? = null,
    @SerialName("download_video_url") val videoDownloadUrl: String? = null,
    @SerialName("additionalResources") val additionalResources: MagnoliaCmsAdditionalResources? = null
) {
    @Serializable
    data class TalkItOver(
        @SerialName("richText") val richText: String,
    )

    /**
     * A null or empty youVersionID yields null; for example "123" gives the bible.com events URL
     * ending in /123.
     */
    val mediaItemResourcesUrl: String? get() = youVersionID?.takeIf { it.isNotEmpty() }?.let { "https://www.bible.com/events/$it" }

    /**
     * Returns the fixed identifier only when it appears in availablePlatforms, otherwise null.
     */
    val platformId: String? get() = availablePlatforms.firstOrNull { it == "35dbb413-95b3-4d9e-9bc8-5eedb429c5b6" }

    val resources: List<MediaResource>
        get() = mutableListOf<MediaResource>().apply {
            // The notes link, when present, always comes first in the list.
            mediaItemResourcesUrl?.let { add(MediaResource("Message Notes", it)) }
            // Null slots are dropped, and an explicit link wins over the asset. Only an asset URL
            // gets the utm_source parameter from TrackingUtil.
            listOfNotNull(
                additionalResources?.additionalResources0,
                additionalResources?.additionalResources1,
                additionalResources?.additionalResources2,
            ).forEach { item ->
                val url = item.link ?: item.asset?.appendingParameters(
                    "utm_source", TrackingUtil.utmSource
                )
                val text = item.text
                // An entry that lacks either text or a URL is skipped without error.
                if (text != null && url != null)
                    add(MediaResource(text, url))
            }
        }
}
