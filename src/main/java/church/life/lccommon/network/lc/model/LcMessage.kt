/*
 * Holds a message record decoded from JSON with kotlinx.serialization, where SerialName maps
 * snake_case keys onto the properties. Computed getters pick media URLs out of the formats list
 * and build a list of linked resources from two optional links.
 */
package church.life.lccommon.network.lc.model

import church.life.lccommon.model.media.MediaResource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LcMessage(
    val id: Int,
    val title: String,
    @SerialName("youversionlive_id")
    val youVersionLiveId: String? = null,
    @SerialName("series_id")
    val seriesId: Int,
    @SerialName("speaker_id")
    val speakerId: Int,
    val part: Int?,
    @SerialName("platform_id")
    val platformId: String,
    @SerialName("youtube_id")
    val youtubeId: String? = null,
    @SerialName("date_released")
    val dateReleased: String,
    @SerialName("talk_it_over_formatted")
    val talkItOverFormatted: String? = null,
    val slug: String? = null,
    val headline: String? = null,
    val formats: List<LcMessageFormat>,
    val series: LcSeries? = null,
    @SerialName("shareable_url")
    val url: String,
    @SerialName("podcast_show_notes_url")
    val podcastShowNotesUrl: String? = null,
) {
    /**
     * Each format getter returns the URL of the first entry whose name matches exactly, so a
     * duplicate name is ignored and a missing entry or null url gives null.
     */
    val thumbnailUrl: String?
        get() = formats.firstOrNull { it.name == "thumbnail" }?.url

    val videoStreamUrl: String?
        get() = formats.firstOrNull { it.name == "streaming_video" }?.url

    val videoDownloadUrl: String?
        get() = formats.firstOrNull { it.name == "download_video" }?.url

    val audioStreamUrl: String?
        get() = formats.firstOrNull { it.name == "streaming_audio" }?.url

    val audioDownloadUrl: String?
        get() = formats.firstOrNull { it.name == "download_audio" }?.url

    /**
     * A null or empty id gives null; an id of "abc" gives the bible.com events link ending in
     * "/events/abc".
     */
    val messageResourcesUrl: String?
        get() = youVersionLiveId?.takeIf { it.isNotEmpty() }?.let { "https://www.bible.com/events/$it" }

    /**
     * Message Notes always comes before Leader Guide; the filter drops a show-notes URL that is an
     * empty string.
     */
    val resources: List<MediaResource>
        get() = listOfNotNull(
            messageResourcesUrl?.let { MediaResource("Message Notes", it) },
            podcastShowNotesUrl?.let { MediaResource("Leader Guide", it) }
        ).filter { it.url.isNotEmpty() }

    /**
     * Keys absent from the JSON leave url and contentType null.
     */
    @Serializable
    data class LcMessageFormat(
        val name: String,
        val url: String? = null,
        @SerialName("content_type")
        val contentType: String? = null
    )
}
