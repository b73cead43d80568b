/*
 * Builds a SyncResponseHandler from six provided inputs by passing them to
 * AnalyticsRepositoryFactory.INSTANCE.provideSynchronizer. Each get() reads all six providers in
 * field order and delegates. The result is not cached, so sharing depends on an outer wrapper. It
 * takes the options before the context, which is the reverse of RepositoryFactory and
 * RequestFactory, so check the parameter order when wiring it.
 */
package di;

import com.stripe.android.core.networking.ApiRequest;
import com.stripe.android.financialconnections.model.SynchronizeSessionResponse;
import com.stripe.android.financialconnections.network.FinancialConnectionsRequestExecutor;

import java.util.Locale;

import analytics.AnalyticsLogger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import repository.SyncResponseHandler;
import request.RequestContext;

public final class SyncFactory implements Factory<SyncResponseHandler> {
  /**
   * Yields the executor, the first module argument.
   */
  private final Provider<FinancialConnectionsRequestExecutor> executorProvider;

  /**
   * Yields the ApiRequest.b_2 value, the second argument.
   */
  private final Provider<ApiRequest.b_2> requestOptionsProvider;

  /**
   * Yields the RequestContext, the third argument.
   */
  private final Provider<RequestContext> contextProvider;

  /**
   * Yields the Locale, the fourth argument.
   */
  private final Provider<Locale> localeProvider;

  /**
   * Yields the AnalyticsLogger, the fifth argument.
   */
  private final Provider<AnalyticsLogger> loggerProvider;

  /**
   * Yields the SynchronizeSessionResponse, the last argument; this input is what separates it from
   * SyncRepositoryFactory.
   */
  private final Provider<SynchronizeSessionResponse> responseProvider;

  public SyncFactory(Provider<FinancialConnectionsRequestExecutor> executorProvider,
      Provider<ApiRequest.b_2> requestOptionsProvider,
      Provider<RequestContext> contextProvider, Provider<Locale> localeProvider,
      Provider<AnalyticsLogger> loggerProvider,
      Provider<SynchronizeSessionResponse> responseProvider) {
    this.executorProvider = executorProvider;
    this.requestOptionsProvider = requestOptionsProvider;
    this.contextProvider = contextProvider;
    this.localeProvider = localeProvider;
    this.loggerProvider = loggerProvider;
    this.responseProvider = responseProvider;
  }

  public static SyncFactory create(Provider<FinancialConnectionsRequestExecutor> executorProvider,
      Provider<ApiRequest.b_2> requestOptionsProvider,
      Provider<RequestContext> contextProvider, Provider<Locale> localeProvider,
      Provider<AnalyticsLogger> loggerProvider,
      Provider<SynchronizeSessionResponse> responseProvider) {
    return new SyncFactory(executorProvider, requestOptionsProvider, contextProvider, localeProvider, loggerProvider, responseProvider);
  }

  public static SyncResponseHandler provideSynchronizer(FinancialConnectionsRequestExecutor financialConnectionsRequestExecutor,
      ApiRequest.b_2 options, RequestContext requestContext, Locale locale,
      AnalyticsLogger analyticsLogger, SynchronizeSessionResponse sessionResponse) {
    // Arguments are forwarded positionally in the order the parameters are declared; a null
    // handler throws NullPointerException.
    return (SyncResponseHandler) Preconditions.checkNotNullFromProvides(AnalyticsRepositoryFactory.INSTANCE.provideSynchronizer(financialConnectionsRequestExecutor, options, requestContext, locale, analyticsLogger, sessionResponse));
  }

  @Override
  public SyncResponseHandler get() {
    // A provider that throws aborts the call before the module runs, and a new handler is built on
    // each successful call.
    return provideSynchronizer(executorProvider.get(), requestOptionsProvider.get(), contextProvider.get(), localeProvider.get(), loggerProvider.get(), responseProvider.get());
  }
}
