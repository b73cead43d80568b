/*
 * Prepares player and source events for a web page. Event classes are grouped into the lists of
 * types to forward, with fullscreen ones listed apart. Each event maps to a JavaScript handler
 * name, and text can be escaped for use in a URI component or in a single-quoted JavaScript
 * literal.
 */
package com.bitmovin.player.ui.web.bridge

import android.net.Uri
import android.webkit.URLUtil
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import org.slf4j.LoggerFactory

private val logger by lazy { LoggerFactory.getLogger(WebUiBridge::class.java) }

// Dots are percent-encoded as well, since Uri.encode leaves them as they are.
private fun escapeUriComponent(inStr: String): String {
    // For example, "a.b c" becomes "a.b%20c" from Uri.encode and then "a%2Eb%20c".
    return Uri.encode(inStr).replace(".", "%2E")
}

fun isValidUrl(url: String?): Boolean {
    // A null or empty string gives false.
    return URLUtil.isValidUrl(url)
}

// Wraps the text in single quotes so it can be used as a JavaScript string literal.
private fun quoteJsString(inStr: String): String {
    // Backslashes are doubled first, so the backslashes added by the later replacements are not
    // doubled again. For example, it's becomes 'it\'s' and a line break becomes \n.
    val escaped = inStr
        .replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
    return "'$escaped'"
}

private fun <T : Event> getHandlerName(event: T): String {
    // Matching is on the exact runtime class. Both Error classes would otherwise share the name
    // onError, and both Load and Loaded get a source-specific name. Any other event becomes "on"
    // plus its simple class name, so PlayerEvent.TimeChanged gives onTimeChanged. A class with no
    // simple name, such as an anonymous one, throws a NullPointerException.
    return when (event::class.java) {
        PlayerEvent.Error::class.java -> "onPlayerError"
        SourceEvent.Error::class.java -> "onSourceError"
        SourceEvent.Load::class.java -> "onSourceLoad"
        SourceEvent.Loaded::class.java -> "onSourceLoaded"
        else -> "on${event::class.simpleName!!}"
    }
}

/**
 * These are player and source event classes that getHandlerName can name. For example,
 * PlayerEvent.Play gives onPlay and SourceEvent.Loaded gives onSourceLoaded. No fullscreen or
 * picture-in-picture class is in this list.
 */
val allEventTypes =
    listOf(
        PlayerEvent.Play::class,
        PlayerEvent.Paused::class,
        PlayerEvent.StallStarted::class,
        PlayerEvent.StallEnded::class,
        PlayerEvent.PlaybackFinished::class,
        PlayerEvent.Seek::class,
        PlayerEvent.Seeked::class,
        PlayerEvent.TimeChanged::class,
        PlayerEvent.CastStart::class,
        PlayerEvent.CastTimeUpdated::class,
        PlayerEvent.CastAvailable::class,
        PlayerEvent.CastPaused::class,
        PlayerEvent.CastPlaying::class,
        PlayerEvent.CastPlaybackFinished::class,
        PlayerEvent.Error::class,
        SourceEvent.Error::class,
        PlayerEvent.CueEnter::class,
        PlayerEvent.CueExit::class,
        SourceEvent.Load::class,
        SourceEvent.Loaded::class,
        SourceEvent.Unloaded::class,
        PlayerEvent.TimeShifted::class,
        PlayerEvent.TimeShift::class,
        PlayerEvent.DvrWindowExceeded::class,
        PlayerEvent.Muted::class,
        PlayerEvent.Unmuted::class,
        SourceEvent.SubtitleAdded::class,
        SourceEvent.SubtitleTrackAdded::class,
        SourceEvent.SubtitleTrackChanged::class,
        SourceEvent.SubtitleChanged::class,
        SourceEvent.SubtitleRemoved::class,
        SourceEvent.SubtitleTrackRemoved::class,
        PlayerEvent.AdStarted::class,
        SourceEvent.AudioAdded::class,
        SourceEvent.AudioTrackAdded::class,
        PlayerEvent.AdSkipped::class,
        PlayerEvent.AdError::class,
        PlayerEvent.AdFinished::class,
        PlayerEvent.AdClicked::class,
        PlayerEvent.AdScheduled::class,
        SourceEvent.VideoDownloadQualityChanged::class,
        PlayerEvent.VideoPlaybackQualityChanged::class,
        SourceEvent.VideoQualityChanged::class,
        SourceEvent.VideoQualityAdded::class,
        SourceEvent.VideoQualityRemoved::class,
        SourceEvent.AudioQualityChanged::class,
        SourceEvent.AudioDownloadQualityChanged::class,
        PlayerEvent.AudioPlaybackQualityChanged::class,
        SourceEvent.AudioTrackChanged::class,
        SourceEvent.AudioChanged::class,
        SourceEvent.AudioRemoved::class,
        SourceEvent.AudioTrackRemoved::class,
        PlayerEvent.VrStereoChanged::class,
        PlayerEvent.VrViewingDirectionChanged::class,
        PlayerEvent.VrViewingDirectionChange::class,
        PlayerEvent.Ready::class,
        PlayerEvent.Playing::class,
        PlayerEvent.PlaylistTransition::class,
    )

/**
 * These are the fullscreen and picture-in-picture event classes, and none of them appears in
 * allEventTypes. Their handler names come from the default branch of getHandlerName, for example
 * onFullscreenEnter.
 */
val fullscreenEventTypes =
    listOf(
        PlayerEvent.FullscreenEnabled::class,
        PlayerEvent.FullscreenDisabled::class,
        PlayerEvent.PictureInPictureAvailabilityChanged::class,
        PlayerEvent.FullscreenEnter::class,
        PlayerEvent.FullscreenExit::class
    )
