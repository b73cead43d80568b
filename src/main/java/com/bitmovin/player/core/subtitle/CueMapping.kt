package com.bitmovin.player.core.subtitle

import com.bitmovin.player.api.media.subtitle.Cue as ApiCue
import com.google.android.exoplayer2.text.Cue as ExoCue

/**
 * Converts a cue provided by ExoPlayer to an [ApiCue].
 *
 * @param time The player time at which this cue is relevant.
 */
internal fun ExoCue.toApiCue(time: Double): ApiCue {
    return podCue(this, time)
}

private fun podCue(cue: ExoCue, time: Double): ApiCue {
    val text = cue.text?.toString()

    var line = cue.line
    var lineType = ApiCue.LineType.fromValue(cue.lineType)
    var lineAnchor = ApiCue.AnchorType.fromValue(cue.lineAnchor)
    var position = cue.position
    var positionAnchor = ApiCue.AnchorType.fromValue(cue.positionAnchor)
    var size = cue.size

    // An unset line falls back to 0.85 as a fraction, with the default anchor.
    if (line == ExoCue.DIMEN_UNSET) {
        line = 0.85f
        lineType = ApiCue.LineType.LineTypeFraction
        lineAnchor = CueTracker.DEFAULT_CUE_LINE_ANCHOR
    }

    // An unset position falls back to 0.5, which is centred, with the default anchor.
    if (position == ExoCue.DIMEN_UNSET) {
        position = 0.5f
        positionAnchor = CueTracker.DEFAULT_CUE_POSITION_ANCHOR
    }

    // Images without a size are shown at full size.
    if (hasBitmap(cue) && cue.size == ExoCue.DIMEN_UNSET) {
        size = 1.0f
    }

    return ApiCue(
        time,
        0.0,
        text,
        text?.let { escapeHtml(it) },
        cue.bitmap,
        cue.textAlignment,
        line,
        lineType,
        lineAnchor,
        position,
        positionAnchor,
        size,
        cue.bitmapHeight,
        cue.windowColorSet,
        cue.windowColor,
        ApiCue.VerticalType.fromValue(cue.verticalType),
    )
}

private fun hasBitmap(cue: ExoCue) = cue.bitmap != null

// Escapes HTML special and non-ASCII characters, keeping repeated spaces, line breaks and tabs visible.
private fun escapeHtml(html: String?): String? {
    if (html == null) {
        return null
    }
    val out = StringBuilder()
    // Runs of spaces alternate between a plain space and &nbsp;. For example, three spaces become
    // " &nbsp; ", so the browser does not collapse them.
    var wasWhite = false
    for (c in html.toCharArray()) {
        if (c == ' ') {
            if (wasWhite) {
                out.append("&nbsp;")
                wasWhite = false
                continue
            }
            wasWhite = true
        } else {
            wasWhite = false
        }
        when (c) {
            '<' -> out.append("&lt;")
            '>' -> out.append("&gt;")
            '&' -> out.append("&amp;")
            '"' -> out.append("&quot;")
            '\n' -> out.append("<br>")
            '\t' -> out.append("&nbsp; &nbsp; &nbsp;")
            else -> {
                // Characters outside ASCII become decimal references, so 'é' (233) becomes
                // "&#233;".
                if (c.code < 128) {
                    out.append(c)
                } else {
                    out.append("&#").append(c.code).append(";")
                }
            }
        }
    }
    return out.toString()
}
