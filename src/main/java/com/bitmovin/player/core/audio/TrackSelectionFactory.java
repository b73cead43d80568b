/*
 * Builds a TrackSelection from a ScopeProvider, a SourceStore and a SourceEventEmitter. get()
 * reads each of the three from the object stored at construction, casts it, and passes all three
 * to newInstance, so every call creates a new TrackSelection. create() builds the factory from the
 * three stored objects.
 */
package com.bitmovin.player.core.audio;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.event.SourceEventEmitter;
import com.bitmovin.player.core.store.SourceStore;

public final class TrackSelectionFactory implements wr.e_2 {

    private final ju.a_2 scopeProvider;

    private final ju.a_2 sourceStoreProvider;

    private final ju.a_2 sourceEventEmitterProvider;

    public TrackSelectionFactory(ju.a_2 scopeProvider, ju.a_2 sourceStoreProvider, ju.a_2 sourceEventEmitterProvider) {
        this.scopeProvider = scopeProvider;
        this.sourceStoreProvider = sourceStoreProvider;
        this.sourceEventEmitterProvider = sourceEventEmitterProvider;
    }

    @Override
    public TrackSelection get() {
        ScopeProvider scopeProvider = (ScopeProvider) this.scopeProvider.get();
        // This cast is to SourceStore, not SourceStore3 as in the other audio factories. The
        // stored object must return that type or a ClassCastException follows.
        SourceStore sourceStore = (SourceStore) this.sourceStoreProvider.get();
        SourceEventEmitter sourceEventEmitter = (SourceEventEmitter) this.sourceEventEmitterProvider.get();
        // The argument order is scope provider, store, event emitter. It matches both newInstance
        // and the TrackSelection constructor.
        return TrackSelectionFactory.newInstance(scopeProvider, sourceStore, sourceEventEmitter);
    }

    public static TrackSelectionFactory create(ju.a_2 scopeProvider, ju.a_2 sourceStoreProvider, ju.a_2 sourceEventEmitterProvider) {
        return new TrackSelectionFactory(scopeProvider, sourceStoreProvider, sourceEventEmitterProvider);
    }

    public static TrackSelection newInstance(ScopeProvider scopeProvider, SourceStore sourceStore, SourceEventEmitter sourceEventEmitter) {
        return new TrackSelection(scopeProvider, sourceStore, sourceEventEmitter);
    }
}
