package church.life.lccommon.network.magnoliacms.model

import church.life.lccommon.extensions.toLocalDateOrNull
import church.life.lccommon.model.media.MediaItem

/**
 * The caller's collectionTitle fills collectionId. description comes from talkItOver's rich text
 * and is null without it. shortDescription takes the item's own description.
 */
fun MagnoliaCmsMediaItem.toMediaItem(
    collectionTitle: String?,
) = MediaItem(
    id = this.id,
    collectionId = collectionTitle,
    title = this.title,
    speaker = this.mediaPerson,
    part = this.part,
    videoId = this.platformId,
    youtubeId = this.youtubeId,
    startDate = this.startDate.toLocalDateOrNull(),
    description = this.talkItOver?.richText,
    slug = this.slug,
    shortDescription = this.description,
    audioUrl = this.audioStreamUrl,
    audioDownloadUrl = this.audioDownloadUrl,
    videoUrl = this.videoStreamUrl,
    videoDownloadUrl = this.videoDownloadUrl,
    artworkUrl = this.featuredImage,
    sharingUrl = this.shareableUrl,
    resources = this.resources
)
