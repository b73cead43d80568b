/*
 * Builds a SourceAudioTrackMapper from five dependencies: a source id string, a SourceProvider, an
 * AudioLabelSource, a DeficiencyService and a TrackGroupMapper. Each dependency comes from its own
 * object stored at construction and is read and cast inside get(). Every get() call therefore
 * fetches all five again and creates a new mapper. create() wraps the five stored objects in a
 * factory. newInstance() builds a mapper directly from values you already hold, in the same
 * argument order.
 */
package com.bitmovin.player.core.audio;

import com.bitmovin.player.core.deficiency.DeficiencyService;
import com.bitmovin.player.core.label.AudioLabelSource;
import com.bitmovin.player.core.playback.SourceProvider;

public final class AudioTrackListFactory implements wr.e_2 {

    private final ju.a_2 sourceIdProvider;

    private final ju.a_2 sourceProviderProvider;

    private final ju.a_2 audioLabelSourceProvider;

    private final ju.a_2 deficiencyServiceProvider;

    private final ju.a_2 trackGroupMapperProvider;

    public AudioTrackListFactory(ju.a_2 sourceIdProvider, ju.a_2 sourceProviderProvider, ju.a_2 audioLabelSourceProvider, ju.a_2 deficiencyServiceProvider, ju.a_2 trackGroupMapperProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.audioLabelSourceProvider = audioLabelSourceProvider;
        this.deficiencyServiceProvider = deficiencyServiceProvider;
        this.trackGroupMapperProvider = trackGroupMapperProvider;
    }

    @Override
    public SourceAudioTrackMapper get() {
        // These casts assume each stored object yields the matching type. A mismatch throws
        // ClassCastException here, when get() runs, not when the factory is constructed.
        String str = (String) this.sourceIdProvider.get();
        SourceProvider sourceProvider = (SourceProvider) this.sourceProviderProvider.get();
        AudioLabelSource audioLabelSource = (AudioLabelSource) this.audioLabelSourceProvider.get();
        DeficiencyService deficiencyService = (DeficiencyService) this.deficiencyServiceProvider.get();
        TrackGroupMapper trackGroupMapper = (TrackGroupMapper) this.trackGroupMapperProvider.get();
        // The argument order must match newInstance and the SourceAudioTrackMapper constructor:
        // id, source provider, label source, deficiency service, then track group mapper.
        return AudioTrackListFactory.newInstance(str, sourceProvider, audioLabelSource, deficiencyService, trackGroupMapper);
    }

    public static AudioTrackListFactory create(ju.a_2 sourceIdProvider, ju.a_2 sourceProviderProvider, ju.a_2 audioLabelSourceProvider, ju.a_2 deficiencyServiceProvider, ju.a_2 trackGroupMapperProvider) {
        return new AudioTrackListFactory(sourceIdProvider, sourceProviderProvider, audioLabelSourceProvider, deficiencyServiceProvider, trackGroupMapperProvider);
    }

    public static SourceAudioTrackMapper newInstance(String sourceId, SourceProvider sourceProvider, AudioLabelSource audioLabelSource, DeficiencyService deficiencyService, TrackGroupMapper trackGroupMapper) {
        return new SourceAudioTrackMapper(sourceId, sourceProvider, audioLabelSource, deficiencyService, trackGroupMapper);
    }
}
