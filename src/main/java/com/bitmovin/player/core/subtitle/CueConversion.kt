/*
 * Copies an API cue's layout fields into an ExoPlayer Cue.Builder and builds it.
 */
package com.bitmovin.player.core.subtitle

import com.google.android.exoplayer2.text.Cue

/**
* Converts [com.bitmovin.player.api.media.subtitle.Cue] instances to [Cue] instances supported by ExoPlayer.
*/
internal fun com.bitmovin.player.api.media.subtitle.Cue.toExoCue(): Cue {
    val builder = Cue.Builder()
        .setTextAlignment(textAlignment)
        .setPosition(fractionalPosition)
        .setPositionAnchor(positionAnchor.value)
        .setLine(line, lineType.value)
        .setLineAnchor(lineAnchor.value)
        .setSize(size)
        .setBitmapHeight(bitmapHeight)

    // Bitmap, text and window colour are set only when present or flagged, otherwise the builder's
    // defaults stay.
    image?.let { builder.setBitmap(it) }
    text?.let { builder.setText(it) }

    if (isWindowColorSet) {
        builder.setWindowColor(windowColor)
    }

    return builder.build()
}
