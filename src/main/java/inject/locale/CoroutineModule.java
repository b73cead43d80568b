/*
 * Exposes the IO and default coroutine contexts, taken from the Dispatchers helpers, for the
 * context factories.
 */
package inject.locale;

import coroutines.Dispatchers;

public final class CoroutineModule {
    public final kotlin.coroutines.d_2 ioContext() {
        return Dispatchers.ioDispatcher();
    }

	public final kotlin.coroutines.d_2 defaultContext() {
		return Dispatchers.defaultDispatcher();
	}
}
