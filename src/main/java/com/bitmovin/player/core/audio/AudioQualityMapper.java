/*
 * Declares a single operation that groups audio qualities under the AudioTrack they belong to,
 * working from track groups, the selector's mapped track info and a string argument.
 */
package com.bitmovin.player.core.audio;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.List;
import java.util.Map;

public interface AudioQualityMapper {
    Map<AudioTrack, List<AudioQuality>> mapAudioQualities(List<Tracks.Group> list, MappingTrackSelector.MappedTrackInfo mappedTrackInfo, String str);
}
