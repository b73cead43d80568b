/*
 * Builds an AvailableAudioProcessor from a ScopeProvider, a SourceStore3 and a SourceEventEmitter.
 * get() reads each of the three from the object stored at construction, casts it, and passes all
 * three to newInstance, so every call yields a new processor. create() builds the factory from the
 * three stored objects.
 */
package com.bitmovin.player.core.audio;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.event.SourceEventEmitter;
import com.bitmovin.player.core.store.SourceStore3;

public final class SourceTrackProviderFactory implements wr.e_2 {

    private final ju.a_2 scopeProvider;

    private final ju.a_2 sourceStoreProvider;

    private final ju.a_2 sourceEventEmitterProvider;

    public SourceTrackProviderFactory(ju.a_2 scopeProvider, ju.a_2 sourceStoreProvider, ju.a_2 sourceEventEmitterProvider) {
        this.scopeProvider = scopeProvider;
        this.sourceStoreProvider = sourceStoreProvider;
        this.sourceEventEmitterProvider = sourceEventEmitterProvider;
    }

    @Override
    public AvailableAudioProcessor get() {
        // The reads follow newInstance's order: scope provider first, then SourceStore3, then the
        // event emitter. A cast that does not match what the object returns fails at runtime.
        ScopeProvider scopeProvider = (ScopeProvider) this.scopeProvider.get();
        SourceStore3 sourceStore = (SourceStore3) this.sourceStoreProvider.get();
        SourceEventEmitter sourceEventEmitter = (SourceEventEmitter) this.sourceEventEmitterProvider.get();
        // Unlike SourceEventFactory, the scope provider comes first here.
        return SourceTrackProviderFactory.newInstance(scopeProvider, sourceStore, sourceEventEmitter);
    }

    public static SourceTrackProviderFactory create(ju.a_2 scopeProvider, ju.a_2 sourceStoreProvider, ju.a_2 sourceEventEmitterProvider) {
        return new SourceTrackProviderFactory(scopeProvider, sourceStoreProvider, sourceEventEmitterProvider);
    }

    public static AvailableAudioProcessor newInstance(ScopeProvider scopeProvider, SourceStore3 sourceStore, SourceEventEmitter sourceEventEmitter) {
        return new AvailableAudioProcessor(scopeProvider, sourceStore, sourceEventEmitter);
    }
}
