/*
 * Exposes the Kotlin coroutine suspension marker to Java through a static getter.
 */
package app.coroutines;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class CoroutineIntrinsics {
    public static Object getCOROUTINE_SUSPENDED() {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
