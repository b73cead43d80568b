package com.bitmovin.player.core.exoplayer

import com.google.android.exoplayer2.MediaItem

/**
 * Gets the source ID attached to the [MediaItem] directly or throws if there is no such ID.
 * @throws NullPointerException In case there is no source ID attached to the [MediaItem].
 */
internal fun MediaItem.getSourceId() = localConfiguration?.tag as? String
    ?: throw NullPointerException("MediaItem has no source ID attached as a tag")
