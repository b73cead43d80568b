/*
 * Creates coroutine scopes for default, I/O and main work. Each one passes the matching dispatcher
 * from a single a_2 instance, together with an optional tag, to c_2.a. getDispatchers returns that
 * same provider, so scope creation and direct dispatcher use share the same dispatchers.
 */
package com.bitmovin.player.base.b;

import com.bitmovin.player.base.internal.util.DispatcherProvider;
import com.bitmovin.player.base.internal.util.ScopeProvider;

import coroutines.CastMediaQueueItems;

public final class b_2 implements ScopeProvider {

    private final DispatcherProvider a = new a_2();

    @Override
    public CastMediaQueueItems createDefaultScope(String tag) {
        return c_2.a(getDispatchers().getDefault(), tag);
    }

    @Override
    public CastMediaQueueItems createIoScope(String tag) {
        return c_2.a(getDispatchers().getIo(), tag);
    }

    @Override
    public CastMediaQueueItems createMainScope(String tag) {
        // The main dispatcher is passed where c_2.a expects a Navigator2, so MainDispatcher must
        // be usable as one.
        return c_2.a(getDispatchers().getMain(), tag);
    }

    @Override
    public DispatcherProvider getDispatchers() {
        return a;
    }
}
