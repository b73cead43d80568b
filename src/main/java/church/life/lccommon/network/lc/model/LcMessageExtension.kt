package church.life.lccommon.network.lc.model

import church.life.lccommon.extensions.toLocalDateOrNull
import church.life.lccommon.model.media.MediaItem

/**
 * Numeric ids become strings. A null part leaves number null, and date comes from
 * toLocalDateOrNull.
 */
fun LcMessage.toMediaItem(): MediaItem =
    MediaItem(
        id = id.toString(),
        title = title,
        collectionId = seriesId.toString(),
        speaker = speakerId.toString(),
        number = part?.toString(),
        platformId = platformId,
        youtubeId = youtubeId,
        date = dateReleased.toLocalDateOrNull(),
        talkItOver = talkItOverFormatted,
        slug = slug,
        headline = headline,
        audioStreamUrl = audioStreamUrl,
        audioDownloadUrl = audioDownloadUrl,
        videoStreamUrl = videoStreamUrl,
        videoDownloadUrl = videoDownloadUrl,
        imageUrl = thumbnailUrl,
        url = url,
        resources = resources
    )
