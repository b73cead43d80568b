/*
 * Builds a coroutine scope from a dispatcher and a job from Supervisors.newSupervisor, optionally
 * adds the tag, and wraps the combined context through e_2.a.
 */
package com.bitmovin.player.base.b;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.e_2;

import coroutines.CastMediaQueueItems;
import coroutines.Navigator2;
import coroutines.Stripe3ds2ComponentModule;
import coroutines.Supervisors;

public final class c_2 {
    public static final CastMediaQueueItems a(Navigator2 dispatcher, String tag) {
        // A new supervisor is created on every call, so no two scopes built here share one.
        CoroutineContext observableScope = dispatcher.plus(Supervisors.newSupervisor(null, 1, null));

        // A null tag adds no Stripe3ds2ComponentModule element, leaving only the dispatcher and
        // the supervisor in the context.
        if (tag != null) {
            observableScope = observableScope.plus(new Stripe3ds2ComponentModule(tag));
        }

        return e_2.a(observableScope);
    }
}
