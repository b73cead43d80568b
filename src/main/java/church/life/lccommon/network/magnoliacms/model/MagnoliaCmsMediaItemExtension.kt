package church.life.lccommon.network.magnoliacms.model

import church.life.lccommon.extensions.toLocalDateOrNull
import church.life.lccommon.model.media.MediaItem

/**
 * The caller's collectionTitle fills collectionId. description comes from talkItOver's rich text
 * and is null without it. headline takes the item's own description.
 */
fun MagnoliaCmsMediaItem.toMediaItem(
    collectionTitle: String?,
) = MediaItem(
    id = this.id,
    collectionId = collectionTitle,
    title = this.title,
    speakerId = this.mediaPerson,
    part = this.part,
    platformId = this.platformId,
    youtubeId = this.youtubeId,
    dateReleased = this.startDate.toLocalDateOrNull(),
    talkItOverFormatted = this.talkItOver?.richText,
    slug = this.slug,
    headline = this.description,
    audioStreamUrl = this.audioStreamUrl,
    audioDownloadUrl = this.audioDownloadUrl,
    videoStreamUrl = this.videoStreamUrl,
    videoDownloadUrl = this.videoDownloadUrl,
    thumbnailUrl = this.featuredImage,
    shareableUrl = this.shareableUrl,
    resources = this.resources
)
