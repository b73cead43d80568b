package church.life.lccommon.model.media

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class MediaItem(
    val id: String,
    val title: String,
    val collectionId: String? = null,
    val speakerId: String? = null,
    val part: String? = null,

    val platformId: String? = null,
    val youtubeId: String? = null,

    @Serializable(with = LocalDateIso8601Serializer::class)
    val dateReleased: LocalDate? = null,
    val talkItOverFormatted: String? = null,

    val slug: String? = null,
    val headline: String? = null,

    val audioStreamUrl: String? = null,
    val audioDownloadUrl: String? = null,
    val videoStreamUrl: String? = null,
    val videoDownloadUrl: String? = null,
    val thumbnailUrl: String? = null,
    val shareableUrl: String? = null,

    val resources: List<MediaResource>
) {

    // Computed on access so it is not part of the serialized form
    val titleWithPart: String
        get() = part?.let { "${it}. $title" } ?: title

    /**
     * A promo item is recognized only by this reserved id.
     */
    fun isPromo() = id == PROMO_MEDIA_ITEM_ID

    // Items are identified by id only
    override fun equals(other: Any?): Boolean {
        // Equality ignores every field but id, so two copies with different titles or URLs still
        // compare equal. A null or non-MediaItem argument yields false.
        return (other as? MediaItem)?.id == this.id
    }

    /**
     * Hashes id alone to stay consistent with equals, so sets and maps keep one item per id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {
        const val PROMO_MEDIA_ITEM_ID = "-1"

    }

}
