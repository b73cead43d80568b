package com.bitmovin.player.core.mediaitem

/**
 * Extracts HLS attributes from an attribute line and returns a map containing
 * each attribute's name and value.
 * @example SUBTITLES="subs",AVERAGE-BANDWIDTH=943258,NAME="360p", ...
 * to {"SUBTITLES" to "subs", "AVERAGE-BANDWIDTH" to "943258", "NAME" to "360p", ...}
 */
internal class HlsAttributeParser : AttributeParser {

    /**
     * Quoted values may contain commas. Surrounding quotes are trimmed. If a name appears twice,
     * toMap keeps the last value.
     */
    override fun parseAttributes(attributesString: String): Map<String, String> =
        getAttributeRegex().findAll(attributesString)
            .map { it.groupValues[1] to it.groupValues[2].trim('"') }
            .toMap()
}
