package church.life.lccommon.network.magnoliacms.model

import church.life.lccommon.extensions.toLocalDateOrNull
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaType

/**
 * channelImageList is read without a null check. Its four images map across one to one. startDate
 * goes through toLocalDateOrNull, and type comes from collectionType.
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
    descriptionMedium = description,
    descriptionSmall = description,
    startDate = startDate.toLocalDateOrNull(),
    type = MediaType.from(collectionType),
    slug = slug,
    albumImageUrl = channelImageList.albumImage,
    landscapeImageUrl = channelImageList.landscapeImage,
    cinemaImageUrl = channelImageList.cinemaImage,
    superHeroImageUrl = channelImageList.superHeroImage,
    resources = resources
)
