/*
 * Converts in both directions between a TrackGroup and a string track id.
 */
package com.bitmovin.player.core.audio;

import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackGroupMapper {
    String toTrackId(TrackGroup trackGroup);

    TrackGroup toTrackGroup(String str);
}
