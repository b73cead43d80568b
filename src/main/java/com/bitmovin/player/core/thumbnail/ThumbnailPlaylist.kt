/*
 * Turns one #EXT-X-IMAGE-STREAM-INF playlist line into an ImageStreamInfo wrapped in Success, or
 * into a Failure carrying a SourceEvent.Warning. The tag prefix is checked first, then the text
 * after the colon goes through parseAttributes. URI, BANDWIDTH, CODECS and RESOLUTION are then
 * read and converted, while NAME and LANGUAGE are optional.
 */
package com.bitmovin.player.core.thumbnail

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.mediaitem.AttributeParser
import com.bitmovin.player.core.mediaitem.GridPoint

internal fun String.splitByX() = split("x")

/**
 * Returns the trimmed text after the first colon; with no colon it returns the whole string.
 */
internal fun String.extractTagValue() = substringAfter(":").trim()

/**
 * Needs exactly two integers: "320x180" becomes GridPoint(320, 180). Three parts make two pairs,
 * so single throws; one part makes none, so it also throws.
 */
internal fun String.parseResolution(): GridPoint = splitByX()
    .map { it.toInt() }
    .zipWithNext()
    .map { (width, height) -> GridPoint(width, height) }
    .single()

/**
 * Removes one pair of enclosing double quotes and throws the given exception only when the key is
 * absent.
 */
private fun Map<String, String>.getRequiredAttribute(key: String, exception: Exception): String {
    return this[key]?.removeSurrounding("\"") ?: throw exception
}

// Takes everything after the first '=' (or the whole value if there is none) as a comma separated list.
private fun String.parseCodecs(): List<String> {
    // Without '=', indexOf gives -1, so the whole string is used; an empty value yields one empty
    // entry.
    return this.substring(this.indexOf("=") + 1, this.lastIndex + 1).removeSurrounding("\"").trim().split(",")
}

internal fun AttributeParser.parseImageStreamInfo(imageMediaPlaylistTag: String): ImageStreamParseResult {
    if (!imageMediaPlaylistTag.startsWith("#EXT-X-IMAGE-STREAM-INF")) {
        return ImageStreamParseResult.Failure(
            SourceEvent.Warning(
                code = SourceWarningCode.UnsupportedCodecOrFormat,
                message = "Not an image stream info tag."
            )
        )
    }

    val tagValue = imageMediaPlaylistTag.extractTagValue()
    val attributes = parseAttributes(tagValue)

    return try {
        val uri = attributes.getRequiredAttribute("URI", MissingAttributeException("URI"))
        val bandwidth = attributes.getRequiredAttribute(
            "BANDWIDTH",
            MissingAttributeException("BANDWIDTH")
        ).toInt()

        val codecs = attributes.getRequiredAttribute(
            "CODECS",
            MissingAttributeException("CODECS")
        ).parseCodecs()

        val resolution = attributes.getRequiredAttribute(
            "RESOLUTION",
            MissingAttributeException("RESOLUTION")
        ).parseResolution()

        ImageStreamParseResult.Success(
            ImageStreamInfo(
                uri = uri,
                bandwidth = bandwidth,
                codecs = codecs,
                resolution = resolution,
                name = attributes["NAME"],
                language = attributes["LANGUAGE"]
            )
        )
    } catch (e: RuntimeException) {
        ImageStreamParseResult.Failure(
            SourceEvent.Warning(
                code = SourceWarningCode.ThumbnailParsingFailed,
                message = e.message ?: "Image media track master playlist tag parsing exception"
            )
        )
    }
}
