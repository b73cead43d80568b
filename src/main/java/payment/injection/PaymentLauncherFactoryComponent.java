/*
 * Builds the payment launcher object graph. The builder gathers six required inputs,
 * PaymentLauncherFactoryComponentImpl wires its shared providers once in its constructor, and
 * getSubcomponentBuilder hands out builders for PaymentLauncherSubcomponent, which reads the
 * parent's providers through static accessors. Each getViewModel call creates a new
 * PaymentLauncherViewModel from memoized parent providers, lazy handles on the analytics reporter
 * and dispatcher, and request factory, executor and repository objects newly built by the parent's
 * create methods.
 */
package payment.injection;

import android.content.Context;

import androidx.lifecycle.p0_2;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;

import api.ApiRequestFactory;
import api.StripeApiFactory;
import coordinator.PaymentLauncherStateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import executor.RetryingExecutorFactory;
import inject.locale.CoroutineModule;
import inject.locale.DefaultContextFactory;
import inject.locale.IoContextFactory;
import inject.locale.LocaleModule;
import inject.locale.LoggerFactory;
import logging.AnalyticsLogger;
import reporting.AnalyticsReporter;
import reporting.AnalyticsReporterFactory;
import reporting.DispatcherFactory;
import supplier.ValueSupplier;

public abstract class PaymentLauncherFactoryComponent {

  /**
   * Returns a new builder on each call, and all six setters must be called before build().
   */
  public static PaymentLauncherContract.PaymentLauncherComponentContractBuilder builder() {
    return new PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentBuilder();
  }

  public static final class PaymentLauncherFactoryComponentBuilder implements PaymentLauncherContract.PaymentLauncherComponentContractBuilder {

    /**
     * Each field stays null until its setter runs, and build() treats null as a missing input.
     */
    public Boolean enableLogging;

    public Context context;

    public ValueSupplier publishableKeyProvider;

    public ValueSupplier appInfoProvider;

    public Boolean enableAnalytics;

    public Set productUsage;

    @Override
    public final PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentBuilder setEnableLogging(boolean enableLogging) {
      this.enableLogging = Preconditions.<Boolean>checkNotNull(enableLogging);
      return this;
    }

    @Override
    public final PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentBuilder setEnableAnalytics(boolean enableAnalytics) {
      this.enableAnalytics = Preconditions.<Boolean>checkNotNull(enableAnalytics);
      return this;
    }

    @Override
    public final PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentBuilder setProductUsage(
        Set productUsage) {
      this.productUsage = Preconditions.<Set>checkNotNull(productUsage);
      return this;
    }

    @Override
    public final PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentBuilder setContext(Context context) {
      this.context = Preconditions.<Context>checkNotNull(context);
      return this;
    }

    @Override
    public final PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentBuilder setPublishableKeyProvider(
        ValueSupplier publishableKeyProvider) {
      this.publishableKeyProvider = Preconditions.<ValueSupplier>checkNotNull(publishableKeyProvider);
      return this;
    }

    @Override
    public final PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentBuilder setAppInfoProvider(
            ValueSupplier appInfoProvider) {
      this.appInfoProvider = Preconditions.<ValueSupplier>checkNotNull(appInfoProvider);
      return this;
    }

    @Override
    public final PaymentLauncherContract build() {
      // Any unset input makes checkBuilderRequirement throw IllegalStateException naming its
      // class, before any provider is created.
      Preconditions.checkBuilderRequirement(this.context, Context.class);
      Preconditions.checkBuilderRequirement(this.enableAnalytics, Boolean.class);
      Preconditions.checkBuilderRequirement(this.publishableKeyProvider, ValueSupplier.class);
      Preconditions.checkBuilderRequirement(this.appInfoProvider, ValueSupplier.class);
      Preconditions.checkBuilderRequirement(this.productUsage, Set.class);
      Preconditions.checkBuilderRequirement(this.enableLogging, Boolean.class);
      // Each build gets new CastSourceListener, CoroutineModule and LocaleModule instances; the
      // CastSourceListener becomes the Impl's analyticsModule and also backs isLiveMode.
      return new PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl(new CastSourceListener(), new CoroutineModule(), new LocaleModule(), this.context, this.enableAnalytics, this.publishableKeyProvider, this.appInfoProvider, this.productUsage, this.enableLogging);
    }
  }

  /**
   * Keeps context, publishableKeyProvider, productUsage and analyticsModule as final fields
   * because the create methods build objects from them on demand rather than through providers.
   */
  public static final class PaymentLauncherFactoryComponentImpl implements PaymentLauncherContract {

    public final Set productUsage;

    public final CastSourceListener analyticsModule;

    /**
     * Provider wrapper around the publishable-key supplier, kept apart from the
     * publishableKeyProvider field, which holds the raw supplier for createRequestFactory and
     * createStripeRepository.
     */
    public Provider publishableKeyHolder;

    public Provider dispatcherProvider;

    public Provider stripeRepositoryProvider;

    public Provider ioContextProvider;

    public Provider appInfoProvider;

    public Provider sdkInfoProvider;

    public Provider apiRequestProvider;

    public Provider contextProvider;

    public Provider enableLoggingProvider;

    public Provider analyticsRepositoryProvider;

    public Provider connectionProvider;

    public Provider productUsageProvider;

    public Provider customerSessionProvider;

    public Provider retryingExecutorProvider;

    public Provider analyticsLoggerProvider;

    public Provider analyticsReporterProvider;

    public Provider liveModeProvider;

    public Provider stripeApiProvider;


    public final PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl self = this;

    public final Context context;

    public final ValueSupplier publishableKeyProvider;

    @Override
    public final PaymentLauncherComponent.PaymentLauncherComponentBuilder getSubcomponentBuilder() {
      // Each call returns a new builder bound to this Impl, so every subcomponent built from it
      // shares the same memoized providers.
      return new PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl.PaymentLauncherSubcomponentBuilder(self);
    }

    public final boolean isLiveMode() {
      // Recomputed on every call by asking analyticsModule about the stored context, with no
      // cached result.
      return this.analyticsModule.isLiveMode(this.context);
    }

    public final DefaultAnalyticsRequestExecutor createRequestExecutor() {
      // Creates a new executor on each call, but its logger and IO context come from memoized
      // providers and are therefore shared. The method depends on initializeProviders having
      // assigned those providers.
      return new DefaultAnalyticsRequestExecutor((AnalyticsLogger) this.analyticsLoggerProvider.get(), (CoroutineContext) this.ioContextProvider.get());
    }

    public final PaymentAnalyticsRequestFactory createRequestFactory() {
      return new PaymentAnalyticsRequestFactory(this.context, this.publishableKeyProvider, this.productUsage);
    }

    public final StripeApiRepository createStripeRepository() {
      // Each call builds a new repository with its own request factory and executor from the two
      // methods above, while the context, key supplier, IO context, product usage and logger are
      // shared.
      return new StripeApiRepository(
          this.context,
          this.publishableKeyProvider,
          (CoroutineContext) this.ioContextProvider.get(),
          this.productUsage,
          this.createRequestFactory(),
          this.createRequestExecutor(),
          (AnalyticsLogger) this.analyticsLoggerProvider.get());
    }

    /**
     * Assigns providers in dependency order, with each factory taking only providers assigned
     * above it, so moving a line before one of its inputs would pass null into that factory.
     */
    public final void initializeProviders(
        CastSourceListener analyticsModule,
        CoroutineModule coroutineModule,
        LocaleModule localeModule,
        Context context,
        Boolean enableAnalytics,
        ValueSupplier publishableKeyProvider,
        ValueSupplier appInfoProvider,
        Set productUsage,
        Boolean enableLogging
    ) {
      // Memoized work context shared by the retrying executor, the API and repository objects, the
      // reporter, the dispatcher and createRequestExecutor.
      this.ioContextProvider = DoubleCheck.provider(DefaultContextFactory.create(coroutineModule));

      this.enableLoggingProvider = InstanceFactory.create(enableLogging);

      this.analyticsLoggerProvider = DoubleCheck.provider(LoggerFactory.create(localeModule, enableLoggingProvider));

      this.contextProvider = InstanceFactory.create(context);

      // Read by getViewModel as a CoroutineContext through getSdkInfoProvider, and also passed to
      // the repository factory.
      this.sdkInfoProvider = DoubleCheck.provider(IoContextFactory.create(coroutineModule));

      // Memoized value that getViewModel casts to a Map.
      this.connectionProvider = DoubleCheck.provider(AnalyticsRequestModule.create(analyticsModule));

      this.publishableKeyHolder = InstanceFactory.create(publishableKeyProvider);

      this.productUsageProvider = InstanceFactory.create(productUsage);

      // Not memoized, so each get() asks ApiRequestFactory again, and the repository and
      // StripeApiFactory each get their value at their own creation.
      this.apiRequestProvider = ApiRequestFactory.create(contextProvider, publishableKeyHolder, productUsageProvider);

      this.customerSessionProvider = CustomerSessionModule.create(analyticsModule, contextProvider);

      this.liveModeProvider = InstanceFactory.create(enableLogging);

      // Memoized over eleven inputs, and getViewModel reads its value as a
      // PaymentLauncherStateFactory.
      this.stripeRepositoryProvider = DoubleCheck.provider(
              StripeApiRepositoryFactory.create(analyticsModule, contextProvider, enableLoggingProvider,
                      ioContextProvider, sdkInfoProvider, connectionProvider, apiRequestProvider, publishableKeyHolder,
                      productUsageProvider, customerSessionProvider, liveModeProvider));

      this.analyticsRepositoryProvider = DoubleCheck.provider(
              AnalyticsRepositoryFactory.create(analyticsModule, contextProvider));

      this.appInfoProvider = InstanceFactory.create(appInfoProvider);

      this.retryingExecutorProvider = RetryingExecutorFactory.create(
              analyticsLoggerProvider, ioContextProvider);

      // Not wrapped in DoubleCheck, and it is handed as a provider to both the reporter and
      // dispatcher factories below.
      this.stripeApiProvider = StripeApiFactory.create(contextProvider,
              publishableKeyHolder, ioContextProvider,
              productUsageProvider, apiRequestProvider,
              retryingExecutorProvider, analyticsLoggerProvider);

      // The reporter and dispatcher take the same five inputs and are both memoized. They reach
      // the view model only through DoubleCheck.lazy, so each is built on first use.
      this.analyticsReporterProvider = DoubleCheck.provider(
              AnalyticsReporterFactory.create(contextProvider, publishableKeyHolder, stripeApiProvider,
                      analyticsLoggerProvider, ioContextProvider));

      this.dispatcherProvider = DoubleCheck.provider(
              DispatcherFactory.create(contextProvider, publishableKeyHolder, stripeApiProvider,
                      analyticsLoggerProvider, ioContextProvider));
    }

    /**
     * Stores the four values the create methods need before wiring, because initializeProviders
     * does not set those fields.
     */
    public PaymentLauncherFactoryComponentImpl(
        CastSourceListener analyticsModule,
        CoroutineModule coroutineModule,
        LocaleModule localeModule,
        Context context,
        Boolean enableAnalytics,
        ValueSupplier publishableKeyProvider,
        ValueSupplier appInfoProvider,
        Set productUsage,
        Boolean enableLogging
    ) {
      this.context = context;
      this.publishableKeyProvider = publishableKeyProvider;
      this.productUsage = productUsage;
      this.analyticsModule = analyticsModule;

      this.initializeProviders(
          analyticsModule,
          coroutineModule,
          localeModule,
          context,
          enableAnalytics,
          publishableKeyProvider,
          appInfoProvider,
          productUsage,
          enableLogging
      );
    }

    /**
     * Collects the two per-view-model inputs, and the parent Impl is supplied by
     * getSubcomponentBuilder rather than by a setter.
     */
    public static final class PaymentLauncherSubcomponentBuilder implements PaymentLauncherComponent.PaymentLauncherComponentBuilder {

      public final PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl component;

      public p0_2 lifecycleOwner;

      public Boolean enableLogging;

      @Override public final PaymentLauncherSubcomponentBuilder setEnableLogging(boolean enableLogging) {
        this.enableLogging = Preconditions.<Boolean>checkNotNull(enableLogging);
        return this;
      }

      @Override public final PaymentLauncherSubcomponentBuilder setLifecycleOwner(p0_2 lifecycleOwner) {
        this.lifecycleOwner = Preconditions.<p0_2>checkNotNull(lifecycleOwner);
        return this;
      }

      @Override public final PaymentLauncherComponent build() {
        // build() throws IllegalStateException if either setter was skipped.
        Preconditions.checkBuilderRequirement(this.enableLogging, Boolean.class);
        Preconditions.checkBuilderRequirement(this.lifecycleOwner, p0_2.class);
        return new PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl.PaymentLauncherSubcomponent(this.component, this.enableLogging, this.lifecycleOwner);
      }

      public PaymentLauncherSubcomponentBuilder(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl component) {
        this.component = component;
      }
    }

    /**
     * Reads the parent's providers through the static accessors below and adds its own
     * analyticsProvider, and enableLogging and lifecycleOwner are fixed for the life of the
     * subcomponent.
     */
    public static final class PaymentLauncherSubcomponent implements PaymentLauncherComponent {

      public final PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl component;

      public final Boolean enableLogging;

      public final PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl.PaymentLauncherSubcomponent self = this;

      public final p0_2 lifecycleOwner;

      @Override public final PaymentLauncherViewModel getViewModel() {
        // Builds a new view model on each call. The repository, request executor and request
        // factory are new objects from the parent's create methods, the providers resolve to the
        // parent's memoized instances, and live mode is recomputed. The argument order must match
        // the PaymentLauncherViewModel constructor.
        return new PaymentLauncherViewModel(
          enableLogging,
          getStripeRepository(component),
          (PaymentLauncherStateFactory) getStripeRepositoryProvider(component).get(),
          (AnalyticsReporter) getAnalyticsRepositoryProvider(component).get(),
          analyticsProvider,
          (Map) getConnectionProvider(component).get(),
          DoubleCheck.lazy(getAnalyticsReporterProvider(component)),
          DoubleCheck.lazy(getDispatcherProvider(component)),
          getRequestExecutor(component),
          getRequestFactory(component),
          (CoroutineContext) getSdkInfoProvider(component).get(),
          lifecycleOwner,
          getLiveMode(component));
      }

      /**
       * Sets analyticsProvider from the parent's publishable-key holder and app-info provider, and
       * it runs from the constructor so getViewModel always finds the field set.
       */
      public final void initialize(Boolean enableLogging, p0_2 lifecycleOwner) {
        this.analyticsProvider = com.stripe.android.core.networking.e_2.a(
            getPublishableKeyProvider(component),
            getAppInfoProvider(component)
        );
      }

      public PaymentLauncherSubcomponent(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl component, Boolean enableLogging, p0_2 lifecycleOwner) {
        this.component = component;
        this.enableLogging = enableLogging;
        this.lifecycleOwner = lifecycleOwner;

        this.initialize(enableLogging, lifecycleOwner);
      }

      /**
       * Declared after the constructor but assigned during construction by initialize, so it is
       * non-null once the subcomponent exists.
       */
      public Provider analyticsProvider;

      /**
       * The static accessors read the parent Impl's fields directly. Those returning providers
       * share the parent's instances, while getStripeRepository, getRequestFactory,
       * getRequestExecutor and getLiveMode build or compute a new value on each call.
       */
      public static Provider getAnalyticsReporterProvider(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl impl) {
        return impl.analyticsReporterProvider;
      }

      public static Provider getDispatcherProvider(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl impl) {
        return impl.dispatcherProvider;
      }

      public static Provider getConnectionProvider(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl impl) {
        return impl.connectionProvider;
      }

      public static Provider getSdkInfoProvider(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl impl) {
        return impl.sdkInfoProvider;
      }

      public static Provider getAnalyticsRepositoryProvider(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl impl) {
        return impl.analyticsRepositoryProvider;
      }

      public static Provider getStripeRepositoryProvider(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl impl) {
        return impl.stripeRepositoryProvider;
      }

      public static StripeApiRepository getStripeRepository(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl impl) {
        return impl.createStripeRepository();
      }

      public static PaymentAnalyticsRequestFactory getRequestFactory(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl impl) {
        return impl.createRequestFactory();
      }

      public static Provider getAppInfoProvider(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl impl) {
        return impl.appInfoProvider;
      }

      public static DefaultAnalyticsRequestExecutor getRequestExecutor(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl impl) {
        return impl.createRequestExecutor();
      }

      public static boolean getLiveMode(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl impl) {
        return impl.isLiveMode();
      }

      /**
       * Returns publishableKeyHolder, the Provider wrapper, not the raw publishableKeyProvider
       * supplier stored on the Impl.
       */
      public static Provider getPublishableKeyProvider(PaymentLauncherFactoryComponent.PaymentLauncherFactoryComponentImpl impl) {
        return impl.publishableKeyHolder;
      }
    }
  }
}
