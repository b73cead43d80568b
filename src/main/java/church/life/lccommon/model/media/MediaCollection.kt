package church.life.lccommon.model.media

import kotlinx.datetime.LocalDate

/**
 * A getter, so every read builds a new, separate instance. The bare nulls and the unnamed store
 * link bind by position, so reordering the constructor's parameters would shift them silently.
 */
val MediaCollection.Companion.mocked: MediaCollection get() = MediaCollection(
    id = "a039c6a8-4437-4851-aac1-7c6b03e1dfdd",
    title = "Sing As One",
    null,
    webUrl = "https://www.ministry.example/worship/sing-as-one/",
    null,
    "https://links.ministry.example/SingAsOneAW/spotify",
    appleMusicUrl = "https://music.apple.com/us/album/sing-as-one/1735555989",
    null,
    amazonMusic = "https://links.ministry.example/SingAsOneAW/amazonmusic",
    pandoraUrl = "https://links.ministry.example/SingAsOneAW/pandora",
    youtUbeMusicUrl = "https://links.ministry.example/SingAsOneAW/youtube",
    null,
    null,
    null,
    publishedDate = LocalDate.parse("2023-06-16"),
    mediaType = MediaType.WORSHIP,
    slug = "sing-as-one",
    coverImageAlbum = "https://cms-images.ministry.example/lc-site/Media/Worship/Sing%20As%20One/Sing-As-One-Album-Cover.jpeg",
    null,
    null,
    null,
    resources = emptyList()
)

/**
 * Also rebuilt on each read. LocalDate.parse expects an ISO date such as 2025-03-26 and throws on
 * a malformed string when the property is read.
 */
val MediaCollection.Companion.mocked2: MediaCollection get() = MediaCollection(
    id = "d3c74f4c-93c9-428a-8e59-0b5cd05c14af",
    title = "The Creed",
    null,
    webUrl = "https://www.ministry.example/media/messages/the-creed/",
    openUrl = "https://open.ministry.example/resources/6375-the-creed",
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    shortDescription = "Whether we realize it or not, we’re all building our lives on something. But is it strong enough to hold us up when life is uncertain? In The Creed, we’ll explore the truths that give us a foundation for a faith that lasts.",
    description = "Whether we realize it or not, we’re all building our lives on something. But is it strong enough to hold us up when life is uncertain? In The Creed, we’ll explore the truths that give us a foundation for a faith that lasts.",
    publishedDate = LocalDate.parse("2025-03-26"),
    mediaType = MediaType.MESSAGES,
    slug = "the-creed",
    coverImageAlbum = "https://cms-images.ministry.example/lc-site/Media/Weekend-Messages/the-creed/LC_TheCreed_Album.jpg",
    coverImageMedium = "https://cms-images.ministry.example/lc-site/Media/Weekend-Messages/the-creed/LC_TheCreed_Landscape.jpg",
    coverImageLarge = "https://cms-images.ministry.example/lc-site/Media/Weekend-Messages/the-creed/LC_TheCreed_Cinema.jpg",
    coverImageSmall = "https://cms-images.ministry.example/lc-site/Media/Weekend-Messages/the-creed/LC_TheCreed_SuperHero.jpg",
    resources = listOf(MediaResource("Bible Plans", "https://www.bible.com/reading-plans/56360"))
)
