/*
 * Assembles a StateRepository from five provided inputs by passing them to
 * AnalyticsRepositoryFactory.INSTANCE.provideRepository. Each get() pulls every input from its
 * provider and then builds the repository. Nothing is cached, so whether inputs and results are
 * shared depends on how the supplied providers and the caller wrap them.
 */
package di;

import androidx.lifecycle.p0_2;

import com.stripe.android.core.networking.ApiRequest;
import com.stripe.android.financialconnections.network.FinancialConnectionsRequestExecutor;

import analytics.AnalyticsLogger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import repository.StateRepository;
import request.RequestContext;

public final class RepositoryFactory implements Factory<StateRepository> {
  /**
   * Supplies the request executor, passed as the first module argument.
   */
  private final Provider<FinancialConnectionsRequestExecutor> provider;

  /**
   * Supplies the RequestContext, passed second.
   */
  private final Provider<RequestContext> provider2;

  /**
   * Supplies the ApiRequest.b_2 value, passed third.
   */
  private final Provider<ApiRequest.b_2> provider3;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  /**
   * Supplies the owner, passed last.
   */
  private final Provider<p0_2> owner;

  public RepositoryFactory(Provider<FinancialConnectionsRequestExecutor> provider,
      Provider<RequestContext> provider2, Provider<ApiRequest.b_2> provider3,
      Provider<AnalyticsLogger> analyticsLoggerProvider, Provider<p0_2> owner) {
    this.provider = provider;
    this.provider2 = provider2;
    this.provider3 = provider3;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.owner = owner;
  }

  public static RepositoryFactory create(Provider<FinancialConnectionsRequestExecutor> provider,
      Provider<RequestContext> provider2, Provider<ApiRequest.b_2> provider3,
      Provider<AnalyticsLogger> analyticsLoggerProvider, Provider<p0_2> owner) {
    return new RepositoryFactory(provider, provider2, provider3, analyticsLoggerProvider, owner);
  }

  public static StateRepository provideRepository(
      FinancialConnectionsRequestExecutor financialConnectionsRequestExecutor,
      RequestContext requestContext, ApiRequest.b_2 options, AnalyticsLogger analyticsLogger,
      p0_2 owner) {
    // Argument order is positional and must match the module method exactly: executor, context,
    // options, logger, owner. A null repository from the module throws NullPointerException here.
    return (StateRepository) Preconditions.checkNotNullFromProvides(AnalyticsRepositoryFactory.INSTANCE.provideRepository(
        financialConnectionsRequestExecutor, requestContext, options, analyticsLogger, owner));
  }

  @Override
  public StateRepository get() {
    // Reads all five providers on every call, in field order, before building; a provider that
    // throws stops construction before the module is reached.
    return provideRepository(provider.get(), provider2.get(), provider3.get(), analyticsLoggerProvider.get(), owner.get());
  }
}
