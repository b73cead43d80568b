/*
 * Helpers for the playlist parser. Public wrappers delegate to private functions that derive
 * directories, resolve relative URIs, read EXTINF durations, playlist types and tile attributes,
 * and expand a segment into thumbnails. A tiled segment gives each grid cell its own time slice
 * and pixel offset within one shared image URI.
 */
package com.bitmovin.player.core.thumbnail

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.core.mediaitem.AttributeParser
import com.bitmovin.player.core.mediaitem.GridPoint
import com.bitmovin.player.core.mediaitem.toUri

fun Uri.getDirectory(): Uri {
    return buildDirectory()
}

fun String.parseExtinfDuration(): Double {
    return parseExtinfDurationValue()
}

fun String.parsePlaylistType(): Int {
    return toPlaylistType()
}

fun parseStreamInfo(attributeParser: AttributeParser, line: String): ImageTile {
    return parseStreamInfoAttributes(attributeParser, line)
}

fun Uri.toAbsolute(baseUri: Uri): Uri {
    return resolveRelativeUri(baseUri)
}

fun Segment.toThumbnails(resolution: GridPoint, baseUri: Uri): List<Thumbnail> {
    return buildThumbnails(resolution, baseUri)
}

private fun String.parseExtinfDurationValue(): Double {
    // Only the text before the first comma is converted. A non-numeric value throws, and the
    // parser turns that into a failure.
    return split(",").first().extractTagValue().toDouble()
}

// 1 for VOD, 2 for EVENT, 0 for any other playlist type
private fun String.toPlaylistType(): Int {
    val type = extractTagValue()
    return when (type) {
        "VOD" -> 1
        "EVENT" -> 2
        else -> 0
    }
}

private fun parseStreamInfoAttributes(attributeParser: AttributeParser, line: String): ImageTile {
    val attributes = attributeParser.parse(line.extractTagValue())
    // Each message lambda throws MissingAttributeException itself, so a missing attribute surfaces
    // as that exception. LAYOUT's first value is the column count and its last value is the row
    // count.
    return ImageTile(
        resolution = requireNotNull(attributes["RESOLUTION"]?.parseResolution()) { throw MissingAttributeException("RESOLUTION") },
        layout = requireNotNull(attributes["LAYOUT"]?.splitByX()?.let { Pair(it.first().toInt(), it.last().toInt()) }) { throw MissingAttributeException("LAYOUT") },
        duration = requireNotNull(attributes["DURATION"]?.toDouble()) { throw MissingAttributeException("DURATION") },
    )
}

private fun Uri.resolveRelativeUri(baseUri: Uri): Uri {
    // Absolute URIs pass through unchanged. Relative ones have their encoded path appended to the
    // base, and their own query and fragment replace the base's.
    if (isAbsolute) return this
    return baseUri.buildUpon()
        .appendEncodedPath(this.encodedPath)
        .encodedQuery(this.encodedQuery)
        .encodedFragment(this.encodedFragment)
        .build()
}

private fun Uri.buildDirectory(): Uri {
    val stringUri = toString()
    val lastIndex = stringUri.lastIndexOf("/")
    // Keeps everything up to and including the last slash. A URI with no slash gives an empty URI.
    val resultString = if (lastIndex < 0) "" else stringUri.substring(0..lastIndex)
    return resultString.toUri()
}

private fun Segment.buildThumbnails(resolution: GridPoint, baseUri: Uri): List<Thumbnail> {
    if (isGap) {
        return emptyList()
    }

    val thumbnails = mutableListOf<Thumbnail>()

    val thumbnailUri = uri.toUri().resolveRelativeUri(baseUri)

    tile?.let { tile ->
        var offset = 0.0

        // Cells are walked row by row. Each covers tile.duration and sits at col*width,
        // row*height, and the walk stops once elapsed time reaches the segment duration. For
        // example, a 2x2 grid of 5 s tiles in a 12 s segment gives 0-5, 5-10 and 10-15.
        for (row in 0 until tile.layout.second) {
            for (col in 0 until tile.layout.first) {
                val from = startTime + offset
                val to = (startTime + offset + tile.duration)
                val x = col * tile.resolution.width
                val y = row * tile.resolution.height
                val width = tile.resolution.width
                val height = tile.resolution.height

                thumbnails.add(
                    Thumbnail(
                        from,
                        to,
                        x,
                        y,
                        width,
                        height,
                        thumbnailUri,
                        thumbnailUri.toString(),
                    ),
                )
                offset += tile.duration
                if (offset >= duration) return thumbnails
            }
        }
    } ?: run {
        // Without a tile, the whole image becomes one thumbnail that spans the segment at the
        // stream's resolution.
        val from = startTime
        val to = startTime + duration
        val x = 0
        val y = 0
        val width = resolution.width
        val height = resolution.height

        thumbnails.add(
            Thumbnail(
                from,
                to,
                x,
                y,
                width,
                height,
                thumbnailUri,
                thumbnailUri.toString(),
            ),
        )
    }

    return thumbnails
}
