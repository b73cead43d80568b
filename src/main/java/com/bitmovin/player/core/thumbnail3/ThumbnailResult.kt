/*
 * Outcome of a lookup: a thumbnail, possibly null, or a failure message.
 */
package com.bitmovin.player.core.thumbnail3

import com.bitmovin.player.api.media.thumbnail.Thumbnail

sealed class ThumbnailResult {
    data class Success(val thumbnail: Thumbnail?) : ThumbnailResult()

    data class Failure(val message: String) : ThumbnailResult()
}
