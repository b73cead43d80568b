/*
 * Builds a SyncResponseHandler from five provided inputs through
 * AppContextFactory.INSTANCE.provideSyncRepository. Each get() reads the five providers and
 * delegates, and null results are rejected. SheetComponentImpl wraps it in DoubleCheck as
 * syncProvider, which is shared by the GetOrFetchSync helpers and the sync coordinator.
 */
package di;

import com.stripe.android.core.networking.ApiRequest;
import com.stripe.android.financialconnections.network.FinancialConnectionsRequestExecutor;

import java.util.Locale;

import analytics.AnalyticsLogger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import repository.SyncResponseHandler;
import request.RequestContext;

public final class SyncRepositoryFactory implements Factory<SyncResponseHandler> {
  /**
   * First module argument.
   */
  private final Provider<FinancialConnectionsRequestExecutor> executorProvider;

  /**
   * Second module argument.
   */
  private final Provider<ApiRequest.b_2> optionsProvider;

  /**
   * Third module argument; RequestContext comes after the options here.
   */
  private final Provider<RequestContext> contextProvider;

  /**
   * Fourth module argument.
   */
  private final Provider<Locale> localeProvider;

  /**
   * Fifth and last module argument.
   */
  private final Provider<AnalyticsLogger> loggerProvider;

  public SyncRepositoryFactory(Provider<FinancialConnectionsRequestExecutor> executorProvider,
      Provider<ApiRequest.b_2> optionsProvider, Provider<RequestContext> contextProvider,
      Provider<Locale> localeProvider, Provider<AnalyticsLogger> loggerProvider) {
    this.executorProvider = executorProvider;
    this.optionsProvider = optionsProvider;
    this.contextProvider = contextProvider;
    this.localeProvider = localeProvider;
    this.loggerProvider = loggerProvider;
  }

  public static SyncRepositoryFactory create(
      Provider<FinancialConnectionsRequestExecutor> executorProvider,
      Provider<ApiRequest.b_2> optionsProvider, Provider<RequestContext> contextProvider,
      Provider<Locale> localeProvider, Provider<AnalyticsLogger> loggerProvider) {
    return new SyncRepositoryFactory(executorProvider, optionsProvider, contextProvider, localeProvider, loggerProvider);
  }

  public static SyncResponseHandler provideSyncRepository(
      FinancialConnectionsRequestExecutor financialConnectionsRequestExecutor,
      ApiRequest.b_2 options, RequestContext requestContext, Locale locale,
      AnalyticsLogger analyticsLogger) {
    // A null handler throws NullPointerException, so syncProvider never caches null.
    return (SyncResponseHandler) Preconditions.checkNotNullFromProvides(
        AppContextFactory.INSTANCE.provideSyncRepository(financialConnectionsRequestExecutor, options, requestContext, locale, analyticsLogger));
  }

  @Override
  public SyncResponseHandler get() {
    // All five providers are read on each call; since syncProvider memoizes this factory, it runs
    // once per SheetComponentImpl.
    return provideSyncRepository(executorProvider.get(), optionsProvider.get(), contextProvider.get(), localeProvider.get(), loggerProvider.get());
  }
}
