/*
 * Builds a ConfigRepository from nine provided inputs by passing them, in one fixed order, to
 * AnalyticsRepositoryFactory.INSTANCE.provideSessionConfig. The fields hold one provider per
 * argument. Each get() reads every provider and then calls the module, and nothing is cached here,
 * so reuse of the repository depends on the caller wrapping this factory. Some field names differ
 * from the types they carry, so check the constructor's parameter types when wiring it.
 */
package di;

import com.stripe.android.financialconnections.ElementsSessionContext;

import java.util.Locale;

import analytics.AnalyticsLogger;
import app.AppContext;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import events.EventSink;
import repository.ConfigRepository;
import repository.SessionParams;
import request.RequestContext;
import request.RequestParams;
import sheet.DataStore;

public final class SessionConfigFactory implements Factory<ConfigRepository> {
  /**
   * Supplies the AppContext, the first argument.
   */
  private final Provider<AppContext> contextProvider;

  /**
   * Supplies the RequestContext despite its name; it is the second argument.
   */
  private final Provider<RequestContext> requestOptionsProvider;

  /**
   * Supplies the RequestParams, the third argument.
   */
  private final Provider<RequestParams> requestParamsProvider;

  /**
   * Supplies the SessionParams, the fourth argument.
   */
  private final Provider<SessionParams> sessionDataProvider;

  /**
   * Supplies the Locale, the fifth argument.
   */
  private final Provider<Locale> localeProvider;

  /**
   * Supplies the AnalyticsLogger, the sixth argument.
   */
  private final Provider<AnalyticsLogger> loggerProvider;

  /**
   * Supplies the DataStore, the seventh argument.
   */
  private final Provider<DataStore> repositoryProvider;

  /**
   * Supplies the EventSink, the eighth argument.
   */
  private final Provider<EventSink> storageProvider;

  /**
   * Supplies the ElementsSessionContext, the last argument.
   */
  private final Provider<ElementsSessionContext> sessionContextProvider;

  public SessionConfigFactory(Provider<AppContext> contextProvider,
      Provider<RequestContext> requestOptionsProvider,
      Provider<RequestParams> requestParamsProvider,
      Provider<SessionParams> sessionDataProvider, Provider<Locale> localeProvider,
      Provider<AnalyticsLogger> loggerProvider, Provider<DataStore> repositoryProvider,
      Provider<EventSink> storageProvider,
      Provider<ElementsSessionContext> sessionContextProvider) {
    this.contextProvider = contextProvider;
    this.requestOptionsProvider = requestOptionsProvider;
    this.requestParamsProvider = requestParamsProvider;
    this.sessionDataProvider = sessionDataProvider;
    this.localeProvider = localeProvider;
    this.loggerProvider = loggerProvider;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
    this.sessionContextProvider = sessionContextProvider;
  }

  public static SessionConfigFactory create(Provider<AppContext> contextProvider,
      Provider<RequestContext> requestOptionsProvider,
      Provider<RequestParams> requestParamsProvider,
      Provider<SessionParams> sessionDataProvider, Provider<Locale> localeProvider,
      Provider<AnalyticsLogger> loggerProvider, Provider<DataStore> repositoryProvider,
      Provider<EventSink> storageProvider,
      Provider<ElementsSessionContext> sessionContextProvider) {
    return new SessionConfigFactory(contextProvider, requestOptionsProvider, requestParamsProvider, sessionDataProvider, localeProvider, loggerProvider, repositoryProvider, storageProvider, sessionContextProvider);
  }

  public static ConfigRepository provideSessionConfig(AppContext appContext,
      RequestContext requestContext, RequestParams requestParams, SessionParams sessionParams,
      Locale locale, AnalyticsLogger analyticsLogger, DataStore dataStore,
      EventSink eventSink, ElementsSessionContext sessionContext) {
    // The argument order is positional and must match the module method; swapping two parameters
    // of the same type, were any added, would compile silently. A null result throws
    // NullPointerException.
    return (ConfigRepository) Preconditions.checkNotNullFromProvides(AnalyticsRepositoryFactory.INSTANCE.provideSessionConfig(appContext, requestContext, requestParams, sessionParams, locale, analyticsLogger, dataStore, eventSink, sessionContext));
  }

  @Override
  public ConfigRepository get() {
    // All nine providers are read on each call, in the order shown, before the module runs.
    return provideSessionConfig(contextProvider.get(), requestOptionsProvider.get(), requestParamsProvider.get(), sessionDataProvider.get(), localeProvider.get(), loggerProvider.get(), repositoryProvider.get(), storageProvider.get(), sessionContextProvider.get());
  }
}
