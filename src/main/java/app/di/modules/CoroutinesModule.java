/*
 * Supplies the coroutine context from CoreModule.Companion, passed through
 * Preconditions.checkNotNull and cast to kotlin.coroutines.d_2.
 */
package app.di.modules;

import inject.Factory;
import inject.Preconditions;

public abstract class CoroutinesModule implements Factory<kotlin.coroutines.d_2> {

    public static kotlin.coroutines.d_2 provideCoroutineContext() {
        return (kotlin.coroutines.d_2) Preconditions.checkNotNull(CoreModule.Companion.provideCoroutineContext());
    }
}
