/*
 * Treats Play, Playing and Stalled as the active playback states.
 */
package com.bitmovin.player.core.playback2

internal fun PlaybackState.isActiveState(): Boolean {
    return listOf(PlaybackState.Play, PlaybackState.Playing, PlaybackState.Stalled).contains(this)
}
