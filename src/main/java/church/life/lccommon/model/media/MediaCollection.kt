/*
 * Models a media collection that kotlinx.serialization decodes, holding optional streaming links,
 * image URLs and resources, and derives display data from it. The collection's type drives the
 * part labels and the audio checks, while equality and hashing look only at the id. The promo item
 * and the thumbnail URL are built on demand from the optional promo URL and cinema image fields.
 * Two mocked instances provide sample data.
 */
package church.life.lccommon.model.media

import kotlinx.datetime.LocalDate
import church.life.lccommon.extensions.preferredImageUrl
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from the input, while id, title, type, slug and resources
 * must be present. startDate is read and written as an ISO 8601 date string such as "2023-06-16".
 */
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

    /**
     * This is recomputed from type on each read, and partLabel checks it before adding any part
     * text.
     */
    val showPartNumber: Boolean
        get() {
            return type.hasMediaCollections || (type == MediaType.LEADERSHIP_PODCAST)
        }

    val promoMediaItem: MediaItem?
        get() {
            val promoUrl = promoUrl

            if (promoUrl != null) {
                // A new item is built on each read, with "-1" and "Promo" first, this collection's
                // id third, the promo URL in two slots, then the cinema image URL and an empty
                // resource list.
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
        // Only these two types count, so a WORSHIP collection returns false here.
        return (type == MediaType.MESSAGES) || (type == MediaType.LEADERSHIP_PODCAST)
    }

    fun isSpokenAudio(): Boolean {
        // Every type other than WORSHIP counts as spoken, including MESSAGES and
        // LEADERSHIP_PODCAST.
        return type != MediaType.WORSHIP
    }

    // Identity is based on the id only
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Two collections with the same id are equal even if every other field differs, so sets and
     * maps collapse them into one. This matches the hashCode above.
     */
    override fun equals(other: Any?): Boolean {
        return (other is MediaCollection) && (other.id == id)
    }

    fun preferredImageUrlForThumbnail(devicePixels: Double): String? {
        val imageUrl = cinemaImageUrl

        if (imageUrl != null) {
            // The thumbnail comes only from the cinema image, so with no cinema image there is no
            // thumbnail even when album or landscape images exist.
            return imageUrl.preferredImageUrl(devicePixels, 600.0)
        }
        else {
            return null
        }
    }

    /**
     * Returns null when the type shows no part numbers or when partNumber is null or empty, so ""
     * gives no label.
     */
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
        // For example, the title "The Creed" with the label "X 2" gives "The Creed - X 2", and
        // with no label the bare title is returned.
        return if (partText != null) "$title - $partText" else title
    }
}

/**
 * This is a getter, so each access builds a new instance, attached to the companion that the
 * serialization plugin generates. The unnamed nulls fill the optional slots in constructor order.
 */
val MediaCollection.Companion.mocked: MediaCollection get() = MediaCollection(
    id = "a039c6a8-4437-4851-aac1-7c6b03e1dfdd",
    title = "Sing As One",
    null,
    shareableUrl = "https://www.ministry.example/worship/sing-as-one/",
    null,
    "https://links.ministry.example/SingAsOneAW/spotify",
    appleMusicUrl = "https://music.apple.com/us/album/sing-as-one/1735555989",
    null,
    amazonMusicUrl = "https://links.ministry.example/SingAsOneAW/amazonmusic",
    pandoraUrl = "https://links.ministry.example/SingAsOneAW/pandora",
    youtubeUrl = "https://links.ministry.example/SingAsOneAW/youtube",
    null,
    null,
    null,
    startDate = LocalDate.parse("2023-06-16"),
    type = MediaType.WORSHIP,
    slug = "sing-as-one",
    albumImageUrl = "https://cms-images.ministry.example/lc-site/Media/Worship/Sing%20As%20One/Sing-As-One-Album-Cover.jpeg",
    null,
    null,
    null,
    resources = emptyList()
)

/**
 * This MESSAGES sample has no promo URL, so promoMediaItem is null. Its cinema image gives it a
 * thumbnail URL, unlike the WORSHIP sample above.
 */
val MediaCollection.Companion.mocked2: MediaCollection get() = MediaCollection(
    id = "d3c74f4c-93c9-428a-8e59-0b5cd05c14af",
    title = "The Creed",
    null,
    shareableUrl = "https://www.ministry.example/media/messages/the-creed/",
    openUrl = "https://open.ministry.example/resources/6375-the-creed",
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    descriptionMedium = "Whether we realize it or not, we’re all building our lives on something. But is it strong enough to hold us up when life is uncertain? In The Creed, we’ll explore the truths that give us a foundation for a faith that lasts.",
    descriptionSmall = "Whether we realize it or not, we’re all building our lives on something. But is it strong enough to hold us up when life is uncertain? In The Creed, we’ll explore the truths that give us a foundation for a faith that lasts.",
    startDate = LocalDate.parse("2025-03-26"),
    type = MediaType.MESSAGES,
    slug = "the-creed",
    albumImageUrl = "https://cms-images.ministry.example/lc-site/Media/Weekend-Messages/the-creed/LC_TheCreed_Album.jpg",
    landscapeImageUrl = "https://cms-images.ministry.example/lc-site/Media/Weekend-Messages/the-creed/LC_TheCreed_Landscape.jpg",
    cinemaImageUrl = "https://cms-images.ministry.example/lc-site/Media/Weekend-Messages/the-creed/LC_TheCreed_Cinema.jpg",
    superHeroImageUrl = "https://cms-images.ministry.example/lc-site/Media/Weekend-Messages/the-creed/LC_TheCreed_SuperHero.jpg",
    resources = listOf(MediaResource("Bible Plans", "https://www.bible.com/reading-plans/56360"))
)
