package church.life.lccommon.network.magnoliacms.model

import church.life.lccommon.extensions.toLocalDateOrNull
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaType

/**
 * channelImageList is read without a null check. Its four images map across one to one. startDate
 * goes through toLocalDateOrNull, and mediaType comes from collectionType.
 */
fun MagnoliaCmsMediaCollection.toMediaCollection() = MediaCollection(
    id = id,
    title = title,
    promoUrl = promoUrl,
    shareableUrl = shareableUrl,
    openUrl = openUrl,
    spotifyUrl = spotifyUrl,
    appleMusicUrl = appleMusicUrl,
    itunesUrl = itunesUrl,
    amazonMusicUrl = amazonMusicUrl,
    pandoraUrl = pandoraUrl,
    youtubeUrl = youtubeUrl,
    amazonMusicUnlimitedUrl = amazonMusicUnlimitedUrl,
    description = description,
    shortDescription = description,
    startDate = startDate.toLocalDateOrNull(),
    mediaType = MediaType.from(collectionType),
    slug = slug,
    albumImage = channelImageList.albumImage,
    landscapeImage = channelImageList.landscapeImage,
    cinemaImage = channelImageList.cinemaImage,
    superHeroImage = channelImageList.superHeroImage,
    resources = resources
)
