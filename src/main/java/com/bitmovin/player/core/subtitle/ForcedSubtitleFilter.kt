/*
 * Returns true only for a forced track whose language differs from the given one; a null receiver
 * yields false.
 */
package com.bitmovin.player.core.subtitle

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

internal fun SubtitleTrack.isForcedSubtitleFor(language: String): Boolean {
    return isForcedOtherLanguage(language)
}

private fun SubtitleTrack?.isForcedOtherLanguage(language: String): Boolean {
    return this?.isForced == true && this.language != language
}
