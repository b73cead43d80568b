/*
 * Supplies CustomerApiRepository instances through the Factory interface. get builds a new
 * repository on every call. It obtains the HTTP client, analytics logger, error reporter,
 * coroutine context and string set from their providers at that moment. It hands them, with the
 * request-options provider, to the static create, which calls the repository constructor in the
 * same argument order.
 */
package app.paymentsheet;

import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.paymentsheet.repositories.CustomerApiRepository;

import inject.InstanceProvider;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;

import logging.AnalyticsLogger;

import network.HttpClient;

import di.Factory;
import di.Provider;

public final class CustomerApiRepositoryFactory implements Factory<CustomerApiRepository> {
    public final Provider<HttpClient> httpClientProvider;
    /**
     * Declared with a wildcard; get never calls get on it, and create receives it as an
     * InstanceProvider.
     */
    public final Provider<?> requestOptionsProvider;
    public final Provider<AnalyticsLogger> configProvider;
    public final Provider<ErrorReporter> errorReporterProvider;
    public final Provider<CoroutineContext> coroutineContextProvider;
    /**
     * Read afresh on each get, so a change in what this provider returns shows up in the next
     * repository built.
     */
    public final Provider<Set<String>> setProvider;

    public CustomerApiRepositoryFactory(Provider<HttpClient> httpClientProvider, Provider<?> requestOptionsProvider, Provider<AnalyticsLogger> configProvider, Provider<ErrorReporter> errorReporterProvider, Provider<CoroutineContext> coroutineContextProvider, Provider<Set<String>> setProvider) {
        this.httpClientProvider = httpClientProvider;
        this.requestOptionsProvider = requestOptionsProvider;
        this.configProvider = configProvider;
        this.errorReporterProvider = errorReporterProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        this.setProvider = setProvider;
    }

    public static CustomerApiRepositoryFactory newInstance(Provider<HttpClient> httpClientProvider, Provider<?> requestOptionsProvider, Provider<AnalyticsLogger> configProvider, Provider<ErrorReporter> errorReporterProvider, Provider<CoroutineContext> coroutineContextProvider, Provider<Set<String>> setProvider) {
        return new CustomerApiRepositoryFactory(httpClientProvider, requestOptionsProvider, configProvider, errorReporterProvider, coroutineContextProvider, setProvider);
    }

    /**
     * Builds a repository from values the caller already holds, without touching any provider.
     */
    public static CustomerApiRepository create(HttpClient httpClient, InstanceProvider requestOptions, AnalyticsLogger config, ErrorReporter errorReporter, CoroutineContext coroutineContext, Set<String> set) {
        return new CustomerApiRepository(httpClient, requestOptions, config, errorReporter, coroutineContext, set);
    }

    /**
     * No instance is cached; two get calls give two distinct repositories.
     */
    @Override
    public CustomerApiRepository get() {
        // The request options provider itself is handed over, not its value
        return create(httpClientProvider.get(), requestOptionsProvider, configProvider.get(), errorReporterProvider.get(), coroutineContextProvider.get(), setProvider.get());
    }
}
