package church.life.lccommon.model.media

import church.life.lccommon.extensions.preferredImageUrl
import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class MediaCollection constructor(
    val id: String,
    val title: String,
    val promoUrl: String? = null,
    val shareableUrl: String? = null,
    val openUrl: String? = null,
    val spotifyUrl: String? = null,
    val appleMusicUrl: String? = null,
    val itunesUrl: String? = null,
    val amazonMusicUrl: String? = null,
    val pandoraUrl: String? = null,
    val youtubeUrl: String? = null,
    val amazonMusicUnlimitedUrl: String? = null,
    val descriptionMedium: String? = null,
    val descriptionSmall: String? = null,

    @Serializable(with = LocalDateIso8601Serializer::class)
    val startDate: LocalDate? = null,

    val type: MediaType,

    val slug: String,

    val albumImageUrl: String? = null,
    val landscapeImageUrl: String? = null,
    val cinemaImageUrl: String? = null,
    val superHeroImageUrl: String? = null,

    val resources: List<MediaResource>
) {

    val showPartNumber: Boolean
        get() {
            return type.hasMediaCollections || (type == MediaType.LEADERSHIP_PODCAST)
        }

    val promoMediaItem: MediaItem?
        get() {
            // The local copy lets the null check below smart-cast it to non-null.
            val promoUrl = promoUrl

            if (promoUrl != null) {
                // A new item is built on every read, with the placeholder id "-1", this
                // collection's id, and the promo URL passed in two positions.
                return MediaItem(
                    "-1",
                    "Promo",
                    id,
                    null,
                    null,
                    null,
                    null,
                    null,

                    null,
                    null,
                    null,
                    null,
                    null,

                    promoUrl,

                    null,

                    cinemaImageUrl,
                    promoUrl,
                    emptyList()
                )
            }
            else {
                return null
            }
        }

    fun isContainingAudio(): Boolean {
        return (type == MediaType.MESSAGES) || (type == MediaType.LEADERSHIP_PODCAST)
    }

    fun isSpokenAudio(): Boolean {
        // Every type except WORSHIP counts, including types that isContainingAudio rejects.
        return type != MediaType.WORSHIP
    }

    // Identity is based on the id only
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // Matches hashCode, so two collections with the same id are equal even when titles or URLs
        // differ, and sets and maps keep only one of them.
        return (other is MediaCollection) && (other.id == id)
    }

    fun preferredImageUrlForThumbnail(devicePixels: Double): String? {
        // Only the cinema image is used, with no fallback to the other image URLs.
        val imageUrl = cinemaImageUrl

        if (imageUrl != null) {
            return imageUrl.preferredImageUrl(devicePixels, 600.0)
        }
        else {
            return null
        }
    }

    fun partLabel(partNumber: String?): String? {
        // create part # line
        if (showPartNumber && !partNumber.isNullOrEmpty()) {
            return "${type.partDesignator} $partNumber"
        }
        else {
            return null
        }
    }

    fun titleWithPartLabel(partNumber: String?): String {
        val partText = partLabel(partNumber)
        // With title "Hope" and label L this gives "Hope - L"; with no label, just the title.
        return if (partText != null) "$title - $partText" else title
    }
}
