/*
 * Finds the sprite tile for a playback time. The segment's duration is split evenly over columns ×
 * rows tiles. The time picks a tile index, and the tile's pixel offset in the sprite image comes
 * from that index modulo and divided by the column count.
 */
package com.bitmovin.player.core.thumbnail2

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail

/**
 * Factory responsible for creating Thumbnails with Tile(Sprite) Image source.
 */
internal class TileThumbnailFactory : ThumbnailFactory {
    override fun createThumbnail(time: Double, tileData: TileData, segmentData: SegmentData): Thumbnail {
        val tileDuration = segmentData.duration / (tileData.columns * tileData.rows)
        // Example: duration 10 s with 2 columns × 5 rows gives a tileDuration of 1 s. A time 3.7 s
        // after startTime gives tileIndex 3, which spans 3–4 s at x = 3 % 2 × width = width and y
        // = 3 / 2 × height = height.
        val tileIndex = ((time - segmentData.startTime) / tileDuration).toInt()
        val thumbnailStartTime = segmentData.startTime + tileIndex * tileDuration
        val thumbnailEndTime = segmentData.startTime + (tileIndex + 1) * tileDuration

        val thumbnail = Thumbnail(
            thumbnailStartTime,
            thumbnailEndTime,
            tileIndex % tileData.columns * tileData.tileSize.width,
            tileIndex / tileData.columns * tileData.tileSize.height,
            tileData.tileSize.width,
            tileData.tileSize.height,
            Uri.parse(segmentData.url),
            segmentData.url,
        )

        return thumbnail
    }
}
