/*
 * Identifies one track by its group plus the index of its format within that group, with value
 * equality from the data class.
 */
package com.bitmovin.player.core.trackselection

import com.google.android.exoplayer2.source.TrackGroup

internal data class TrackIdentifier(val trackGroup: TrackGroup, val trackIndex: Int)
