/*
 * Supplies the main, default and I/O coroutine dispatchers. Each is taken once from s0_2 when the
 * object is built and returned unchanged on every call.
 */
package com.bitmovin.player.base.b;

import com.bitmovin.player.base.internal.util.DispatcherProvider;

import coroutines.MainDispatcher;
import coroutines.Navigator2;
import mv.s0_2;

public final class a_2 implements DispatcherProvider {

    /**
     * The default dispatcher comes from s0_2.a and the I/O one from s0_2.b; swapping these would
     * route work to the wrong pool.
     */
    private final Navigator2 a = s0_2.a();
    private final MainDispatcher b = s0_2.c();
    private final Navigator2 c = s0_2.b();

    @Override
    public MainDispatcher getMain() {
        return b;
    }

    @Override
    public Navigator2 getDefault() {
        return a;
    }

    @Override
    public Navigator2 getIo() {
        return c;
    }
}
