/*
 * Builds a SessionRequestHandler from an executor, a RequestContext and an ApiRequest.b_2 value
 * through AnalyticsRepositoryFactory.INSTANCE. Each get() reads the three providers, casts their
 * values and delegates; the result is not cached.
 */
package di;

import com.stripe.android.core.networking.ApiRequest;
import com.stripe.android.financialconnections.network.FinancialConnectionsRequestExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import repository.SessionRequestHandler;
import request.RequestContext;

public final class RequestFactory implements Factory<SessionRequestHandler> {
    /**
     * Yields the executor, passed first to the module method.
     */
    private final Provider<FinancialConnectionsRequestExecutor> executorProvider;
    /**
     * Yields the RequestContext, passed second.
     */
    private final Provider<RequestContext> contextProvider;
    /**
     * Yields the value passed third; it comes after the context, unlike SyncFactory, where the
     * options precede the context.
     */
    private final Provider<ApiRequest.b_2> requestOptionsProvider;

    public RequestFactory(Provider<FinancialConnectionsRequestExecutor> executorProvider,
                          Provider<RequestContext> contextProvider,
                          Provider<ApiRequest.b_2> requestOptionsProvider) {
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
        this.requestOptionsProvider = requestOptionsProvider;
    }

    public static RequestFactory create(Provider<FinancialConnectionsRequestExecutor> executorProvider, Provider<RequestContext> contextProvider, Provider<ApiRequest.b_2> requestOptionsProvider) {
        return new RequestFactory(executorProvider, contextProvider, requestOptionsProvider);
    }

    public static SessionRequestHandler provideRequestHandler(FinancialConnectionsRequestExecutor financialConnectionsRequestExecutor, RequestContext requestContext, ApiRequest.b_2 options) {
        // Rejects a null handler from the module with NullPointerException, so callers never
        // receive null from this factory.
        return (SessionRequestHandler) Preconditions.checkNotNullFromProvides(AnalyticsRepositoryFactory.INSTANCE.provideRequestHandler(financialConnectionsRequestExecutor, requestContext, options));
    }

    @Override
    public SessionRequestHandler get() {
        // The casts mirror the generic field types. A new handler is built on every call unless an
        // outer DoubleCheck caches it.
        return provideRequestHandler((FinancialConnectionsRequestExecutor) this.executorProvider.get(), (RequestContext) this.contextProvider.get(), (ApiRequest.b_2) this.requestOptionsProvider.get());
    }
}
