package com.bitmovin.player.core.mediaitem

import com.bitmovin.player.api.source.SourceType
import java.util.regex.Pattern

/**
 * Picks the source type from the URL's file extension, case-insensitively. The extension must end
 * the URL or come right before a query string. Throws IllegalArgumentException when nothing
 * matches.
 */
internal fun detectSourceType(url: String): SourceType {
    val m3u8Pattern = Pattern.compile("\\.m3u8($|\\?.*$)", Pattern.CASE_INSENSITIVE)
    val mpdPattern = Pattern.compile("\\.mpd($|\\?.*$)", Pattern.CASE_INSENSITIVE)
    val progressivePattern = Pattern.compile("\\.(mp4|webm)($|\\?.*$)", Pattern.CASE_INSENSITIVE)
    val smoothPattern = Pattern.compile(
        "\\.(ism|ismc)($|(/Manifest($|\\?.*$)|\\?.*$))",
        Pattern.CASE_INSENSITIVE
    )

    // The first match wins, so order matters. For "a.mpd?x=.m3u8" the HLS pattern matches the
    // trailing ".m3u8", so the result is Hls rather than Dash.
    return when {
        m3u8Pattern.matcher(url).find() -> SourceType.Hls
        mpdPattern.matcher(url).find() -> SourceType.Dash
        progressivePattern.matcher(url).find() -> SourceType.Progressive
        smoothPattern.matcher(url).find() -> SourceType.Smooth
        else -> throw IllegalArgumentException("Could not detect source type of provided URL: $url")
    }
}
