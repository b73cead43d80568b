/*
 * Supplies RealElementsSessionRepository instances through the Factory interface. Each get call
 * reads the HTTP client, coroutine context and publishable key from their providers. It passes
 * them, with the two option providers, to the static create, which calls the repository
 * constructor in the same order. No repository is cached, so every call gives a new one.
 */
package app.paymentsheet;

import com.stripe.android.paymentsheet.repositories.RealElementsSessionRepository;

import inject.InstanceProvider;

import kotlin.coroutines.CoroutineContext;

import network.HttpClient;

import di.Factory;
import di.Provider;

public final class RealElementsSessionRepositoryFactory implements Factory<RealElementsSessionRepository> {
    public final Provider<HttpClient> httpClientProvider;
    public final Provider<?> optionsProvider;
    public final Provider<CoroutineContext> coroutineContextProvider;
    /**
     * Like optionsProvider, this is a wildcard provider whose get is never called here; it goes to
     * create as the fourth argument, after the coroutine context.
     */
    public final Provider<?> clientOptions;
    public final Provider<String> publishableKeyProvider;

    public RealElementsSessionRepositoryFactory(Provider<HttpClient> httpClientProvider, Provider<?> optionsProvider, Provider<CoroutineContext> coroutineContextProvider, Provider<?> clientOptions, Provider<String> publishableKeyProvider) {
        this.httpClientProvider = httpClientProvider;
        this.optionsProvider = optionsProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        this.clientOptions = clientOptions;
        this.publishableKeyProvider = publishableKeyProvider;
    }

    public static RealElementsSessionRepositoryFactory newInstance(Provider<HttpClient> httpClientProvider, Provider<?> optionsProvider, Provider<CoroutineContext> coroutineContextProvider, Provider<?> clientOptions, Provider<String> publishableKeyProvider) {
        return new RealElementsSessionRepositoryFactory(httpClientProvider, optionsProvider, coroutineContextProvider, clientOptions, publishableKeyProvider);
    }

    /**
     * Constructs the repository straight from given values; when called from get, the trailing
     * String is the publishable key.
     */
    public static RealElementsSessionRepository create(HttpClient httpClient, InstanceProvider options, CoroutineContext coroutineContext, InstanceProvider clientOptions, String string) {
        return new RealElementsSessionRepository(httpClient, options, coroutineContext, clientOptions, string);
    }

    @Override
    public RealElementsSessionRepository get() {
        // Both option providers are handed over as they are, not their values
        return create(httpClientProvider.get(), optionsProvider, coroutineContextProvider.get(), clientOptions, publishableKeyProvider.get());
    }
}
