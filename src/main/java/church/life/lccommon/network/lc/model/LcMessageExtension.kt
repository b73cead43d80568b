package church.life.lccommon.network.lc.model

import church.life.lccommon.extensions.toLocalDateOrNull
import church.life.lccommon.model.media.MediaItem

/**
 * Numeric ids become strings. A null part stays null, and date comes from
 * toLocalDateOrNull.
 */
fun LcMessage.toMediaItem(): MediaItem =
    MediaItem(
        id = id.toString(),
        title = title,
        collectionId = seriesId.toString(),
        speakerId = speakerId.toString(),
        part = part?.toString(),
        platformId = platformId,
        youtubeId = youtubeId,
        dateReleased = dateReleased.toLocalDateOrNull(),
        talkItOverFormatted = talkItOverFormatted,
        slug = slug,
        headline = headline,
        audioStreamUrl = audioStreamUrl,
        audioDownloadUrl = audioDownloadUrl,
        videoStreamUrl = videoStreamUrl,
        videoDownloadUrl = videoDownloadUrl,
        thumbnailUrl = thumbnailUrl,
        shareableUrl = url,
        resources = resources
    )
