package app.addresselement.di;

import android.content.Context;

import api.ApiClient;
import inject.Factory;
import inject.Preconditions;
import inject.Provider;
import kotlin.coroutines.CoroutineContext;

/**
 * A factory to provide the instance of {@link ApiClient}.
 */
public final class CoroutineContextFactory implements Factory<ApiClient> {
    public final Provider<Context> contextProvider;
    public final Provider<CoroutineContext> workContextProvider;

    /**
     * Constructs a {@link CoroutineContextFactory} instance with
     * the given {@link Context} and {@link CoroutineContext} providers.
     *
     * @param contextProvider     The provider to retrieve the {@link Context} instance.
     * @param workContextProvider The provider to retrieve the {@link CoroutineContext} instance.
     */
    public CoroutineContextFactory(Provider<Context> contextProvider, Provider<CoroutineContext> workContextProvider) {
        // Providers are stored rather than their values, so nothing is built until get() is
        // called.
        this.contextProvider = contextProvider;
        this.workContextProvider = workContextProvider;
    }

    /**
     * Creates a new instance of {@link CoroutineContextFactory} with the given providers.
     *
     * @param contextProvider     The provider to retrieve the {@link Context} instance.
     * @param workContextProvider The provider to retrieve the {@link CoroutineContext} instance.
     * @return A new instance of {@link CoroutineContextFactory}.
     */
    public static CoroutineContextFactory create(Provider<Context> contextProvider, Provider<CoroutineContext> workContextProvider) {
        return new CoroutineContextFactory(contextProvider, workContextProvider);
    }

    /**
     * Provides the instance of {@link ApiClient}.
     *
     * @param context The instance of {@link Context}.
     * @param workCtx The {@link CoroutineContext} to be used.
     * @return The instance of {@link ApiClient} built from the given context and work context.
     */
    public static ApiClient provideWorkContext(Context context, CoroutineContext workCtx) {
        // Returns an ApiClient built from both the Context and the coroutine context; a null from
        // the module fails here.
        return (ApiClient) Preconditions.checkNotNullFromProvides(PaymentOptionsModule.Companion.provideApiClient(context, workCtx));
    }

    /**
     * Provides the instance of {@link ApiClient}.
     *
     * @return The instance of {@link ApiClient} built from the provided values.
     */
    @Override
    public ApiClient get() {
        // Reads both providers on every call and builds a new ApiClient each time, unless the
        // caller wraps this factory in a cache.
        return provideWorkContext(this.contextProvider.get(), this.workContextProvider.get());
    }

}
