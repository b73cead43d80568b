/*
 * Builds a PreferredAudioProcessor from a SourceStore3, a SourceConfigProvider and a
 * ScopeProvider. get() reads each of the three from the object stored at construction, casts it,
 * and passes all three to newInstance, so every call yields a new processor. create() builds the
 * factory itself from the three stored objects.
 */
package com.bitmovin.player.core.audio;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.trackselection.SourceConfigProvider;
import com.bitmovin.player.core.store.SourceStore3;

public final class SourceEventFactory implements wr.e_2 {

    private final ju.a_2 sourceStoreProvider;

    private final ju.a_2 sourceConfigProvider;

    private final ju.a_2 scopeProvider;

    public SourceEventFactory(ju.a_2 sourceStoreProvider, ju.a_2 sourceConfigProvider, ju.a_2 scopeProvider) {
        this.sourceStoreProvider = sourceStoreProvider;
        this.sourceConfigProvider = sourceConfigProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public PreferredAudioProcessor get() {
        // Each cast throws ClassCastException if the stored object returns a different type.
        SourceStore3 sourceStore = (SourceStore3) this.sourceStoreProvider.get();
        SourceConfigProvider sourceConfigProvider = (SourceConfigProvider) this.sourceConfigProvider.get();
        ScopeProvider scopeProvider = (ScopeProvider) this.scopeProvider.get();
        // The order is store, config provider, then scope provider. It matches both newInstance
        // and the PreferredAudioProcessor constructor.
        return SourceEventFactory.newInstance(sourceStore, sourceConfigProvider, scopeProvider);
    }

    public static SourceEventFactory create(ju.a_2 sourceStoreProvider, ju.a_2 sourceConfigProvider, ju.a_2 scopeProvider) {
        return new SourceEventFactory(sourceStoreProvider, sourceConfigProvider, scopeProvider);
    }

    public static PreferredAudioProcessor newInstance(SourceStore3 sourceStore, SourceConfigProvider sourceConfigProvider, ScopeProvider scopeProvider) {
        return new PreferredAudioProcessor(sourceStore, sourceConfigProvider, scopeProvider);
    }
}
