/*
 * Builds a RemoteSelectedAudioTrackProcessor from a ScopeProvider, a PlayerStore and a
 * CastMessagingService. get() reads each of the three from the object stored at construction,
 * casts it, and passes all three to newInstance, so every call creates a new processor. create()
 * builds the factory from the three stored objects.
 */
package com.bitmovin.player.core.audio;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.cast.CastMessagingService;
import com.bitmovin.player.core.store.PlayerStore;

public final class TrackStateFactory implements wr.e_2 {

    private final ju.a_2 scopeProvider;

    private final ju.a_2 playerStoreProvider;

    private final ju.a_2 castMessagingServiceProvider;

    public TrackStateFactory(ju.a_2 scopeProvider, ju.a_2 playerStoreProvider, ju.a_2 castMessagingServiceProvider) {
        this.scopeProvider = scopeProvider;
        this.playerStoreProvider = playerStoreProvider;
        this.castMessagingServiceProvider = castMessagingServiceProvider;
    }

    @Override
    public RemoteSelectedAudioTrackProcessor get() {
        ScopeProvider scopeProvider = (ScopeProvider) this.scopeProvider.get();
        // Unlike the source-level audio factories, this one depends on the PlayerStore.
        PlayerStore playerStore = (PlayerStore) this.playerStoreProvider.get();
        CastMessagingService castMessagingService = (CastMessagingService) this.castMessagingServiceProvider.get();
        // The argument order is scope provider, player store, cast messaging service. It matches
        // both newInstance and the constructor.
        return TrackStateFactory.newInstance(scopeProvider, playerStore, castMessagingService);
    }

    public static TrackStateFactory create(ju.a_2 scopeProvider, ju.a_2 playerStoreProvider, ju.a_2 castMessagingServiceProvider) {
        return new TrackStateFactory(scopeProvider, playerStoreProvider, castMessagingServiceProvider);
    }

    public static RemoteSelectedAudioTrackProcessor newInstance(ScopeProvider scopeProvider, PlayerStore playerStore, CastMessagingService castMessagingService) {
        return new RemoteSelectedAudioTrackProcessor(scopeProvider, playerStore, castMessagingService);
    }
}
