/*
 * Factory that returns CoroutineModule.defaultContext on every get, passed through
 * Preconditions.checkNotNull. Its only state is the module, so each call asks the module again.
 */
package inject.locale;

import di.Factory;
import di.Preconditions;

public final class DefaultContextFactory implements Factory {
    public final CoroutineModule module;

    public DefaultContextFactory(CoroutineModule module) {
        this.module = module;
    }

    public static DefaultContextFactory create(CoroutineModule module) {
        return new DefaultContextFactory(module);
    }

    /**
     * Static entry point, also used by get; callers without a factory instance can call it
     * directly.
     */
    public static kotlin.coroutines.d_2 provideDefaultContext(CoroutineModule module) {
        return (kotlin.coroutines.d_2) Preconditions.checkNotNull(module.defaultContext());
    }

    @Override
    public kotlin.coroutines.d_2 get() {
        return provideDefaultContext(this.module);
    }
}
