/*
 * Factory that returns CoroutineModule.ioContext on every get, passed through
 * Preconditions.checkNotNull. Its only state is the module, which is asked again on each call.
 */
package inject.locale;

import di.Factory;
import di.Preconditions;

public final class IoContextFactory implements Factory {
    public final CoroutineModule module;

    public IoContextFactory(CoroutineModule module) {
        this.module = module;
    }

    public static IoContextFactory create(CoroutineModule module) {
        return new IoContextFactory(module);
    }
    
    /**
     * Static entry point, also used by get; it needs only a module instance.
     */
    public static kotlin.coroutines.d_2 provideIoContext(CoroutineModule module) {
        return (kotlin.coroutines.d_2) Preconditions.checkNotNull(module.ioContext());
    }

    @Override 
    public kotlin.coroutines.d_2 get() {
        return provideIoContext(this.module);
    }
}
