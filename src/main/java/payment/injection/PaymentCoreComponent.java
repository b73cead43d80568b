/*
 * Assembles the payment core object graph by hand in the manner of a Dagger component. The builder
 * collects ten required inputs, and build() checks that each was set before passing them to
 * PaymentCoreComponentImpl, whose constructor wires providers in two passes. initializeProviders
 * creates every provider and leaves delegateFactory as an empty placeholder, so the authenticator
 * registry and analytics service can depend on the coordinator state before it exists.
 * initializeHandlers then points that placeholder at the PaymentStateFactory provider, closing the
 * cycle. getCoordinator reads the placeholder, so it works only after both passes have run.
 */
package payment.injection;

import android.content.Context;

import com.stripe.android.model.StripeIntent;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;

import coordinator.AppCacheFactory;
import coordinator.NoopListenerFactory;
import coordinator.PaymentApiFactory;
import coordinator.PaymentCoordinator;
import coordinator.PaymentCoordinatorFactory;
import coordinator.PaymentHandlerFactory;
import coordinator.PaymentStateFactory;
import coordinator.StripeRepositoryFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import executor.RetryingExecutorFactory;
import inject.locale.LocaleModule;
import inject.locale.LoggerFactory;
import supplier.ValueSupplier;
import webview.StripeWebViewFactory;

public abstract class PaymentCoreComponent {

    /**
     * Returns a new, empty builder on each call, and every setter must be called before build() or
     * build() throws.
     */
    public static PaymentCoreContract.PaymentCoreComponentContractBuilder builder() {
        return new PaymentCoreComponentBuilder();
    }

    public static final class PaymentCoreComponentBuilder implements PaymentCoreContract.PaymentCoreComponentContractBuilder {
        /**
         * Each field stays null until its setter runs, and build() uses null to detect a missing
         * input, which is why the flags are held as boxed Boolean.
         */
        public Context context;
        public PaymentAnalyticsRequestFactory requestFactory;
        public Boolean enableAnalytics;
        public Boolean enableLogging;
        public Set productUsage;
        public ValueSupplier publishableKeyProvider;
        public Map extraParams;
        public CoroutineContext uiContext;
        public CoroutineContext ioContext;
        public Boolean useNewAnalytics;

        @Override
        public PaymentCoreComponentBuilder setRequestFactory(PaymentAnalyticsRequestFactory requestFactory) {
            this.requestFactory = Preconditions.checkNotNull(requestFactory);
            return this;
        }

        @Override
        public PaymentCoreComponentBuilder setContext(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public PaymentCoreComponentBuilder setEnableAnalytics(boolean enableAnalytics) {
            // The boolean is autoboxed before the check, so this check never fails, and it only
            // marks the field as set for build().
            this.enableAnalytics = Preconditions.checkNotNull(enableAnalytics);
            return this;
        }

        @Override
        public PaymentCoreComponentBuilder setUseNewAnalytics(boolean useNewAnalytics) {
            this.useNewAnalytics = Preconditions.checkNotNull(useNewAnalytics);
            return this;
        }

        @Override
        public PaymentCoreComponentBuilder setEnableLogging(boolean enableLogging) {
            this.enableLogging = Preconditions.checkNotNull(enableLogging);
            return this;
        }

        @Override
        public PaymentCoreComponentBuilder setProductUsage(Set productUsage) {
            this.productUsage = Preconditions.checkNotNull(productUsage);
            return this;
        }

        @Override
        public PaymentCoreComponentBuilder setPublishableKeyProvider(ValueSupplier publishableKeyProvider) {
            this.publishableKeyProvider = Preconditions.checkNotNull(publishableKeyProvider);
            return this;
        }

        @Override
        public PaymentCoreComponentBuilder setExtraParams(Map extraParams) {
            this.extraParams = Preconditions.checkNotNull(extraParams);
            return this;
        }

        @Override
        public PaymentCoreComponentBuilder setUiContext(CoroutineContext uiContext) {
            this.uiContext = Preconditions.checkNotNull(uiContext);
            return this;
        }

        @Override
        public PaymentCoreComponentBuilder setIoContext(CoroutineContext ioContext) {
            this.ioContext = Preconditions.checkNotNull(ioContext);
            return this;
        }

        @Override
        public PaymentCoreContract build() {
            // checkBuilderRequirement throws IllegalStateException naming the class when a field
            // is still null, so a builder that skipped setUseNewAnalytics, for example, fails here
            // before any wiring happens.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.requestFactory, PaymentAnalyticsRequestFactory.class);
            Preconditions.checkBuilderRequirement(this.enableAnalytics, Boolean.class);
            Preconditions.checkBuilderRequirement(this.ioContext, CoroutineContext.class);
            Preconditions.checkBuilderRequirement(this.uiContext, CoroutineContext.class);
            Preconditions.checkBuilderRequirement(this.extraParams, Map.class);
            Preconditions.checkBuilderRequirement(this.publishableKeyProvider, ValueSupplier.class);
            Preconditions.checkBuilderRequirement(this.productUsage, Set.class);
            Preconditions.checkBuilderRequirement(this.enableLogging, Boolean.class);
            Preconditions.checkBuilderRequirement(this.useNewAnalytics, Boolean.class);
            // Each build gets its own PaymentCoreModule and LocaleModule instances, and the
            // arguments must follow the Impl constructor's order, which takes ioContext before
            // uiContext.
            return new PaymentCoreComponentImpl(
                    new PaymentCoreModule(),
                    new LocaleModule(),
                    context,
                    requestFactory,
                    enableAnalytics,
                    ioContext,
                    uiContext,
                    extraParams,
                    publishableKeyProvider,
                    productUsage,
                    enableLogging,
                    useNewAnalytics
            );
        }

    }

    /**
     * Holds one Provider per graph node. DoubleCheck-wrapped providers create their value once per
     * component and return that same value afterwards, InstanceFactory ones return the builder
     * input as given, and the rest call through to their factory on each get().
     */
    public static final class PaymentCoreComponentImpl implements PaymentCoreContract {

        public Provider appInfoProvider;

        public Provider authenticatorProvider;

        public Provider uiContextProvider;

        public Provider paymentApiProvider;

        public Provider loggerProvider;

        public Provider paymentAuthConfigProvider;

        public Provider contextProvider;

        public Provider paymentCoordinatorProvider;

        public Provider stripeWebViewProvider;

        public Provider rateLimiterProvider;

        public Provider intentResultProvider;

        public Provider isPaymentSdkEnabledProvider;

        public Provider workContextProvider;

        public Provider stripeRepositoryProvider;

        public Provider requestFactoryProvider;

        public Provider nextActionHandlersProvider;

        public Provider paymentHandlerProvider;

        public Provider isLiveModeProvider;

        /**
         * Placeholder for the PaymentStateFactory provider, created first so that providers
         * assigned below can capture it, and given its delegate only in initializeHandlers.
         */
        public Provider delegateFactory;

        public Provider isDebugProvider;

        public Provider productUsageProvider;

        public Provider analyticsProvider;

        public Provider headersProvider;

        public Provider appCacheProvider;

        public Provider publishableKeyProvider;

        public final PaymentCoreComponentImpl self = this;

        @Override
        public PaymentCoordinator getCoordinator() {
            // Resolves through delegateFactory, so the first call builds the state object via the
            // DoubleCheck set in initializeHandlers and later calls return that same instance.
            return (PaymentCoordinator) this.delegateFactory.get();
        }

        /**
         * Assigns providers in dependency order, with each factory receiving only providers
         * assigned above it, so moving a line above one of its inputs would pass null.
         * delegateFactory is the only forward reference.
         */
        public final void initializeProviders(
                PaymentCoreModule paymentCoreModule,
                LocaleModule localeModule,
                Context context,
                PaymentAnalyticsRequestFactory requestFactory,
                Boolean enableAnalytics,
                CoroutineContext ioContext,
                CoroutineContext uiContext,
                Map extraParams,
                ValueSupplier publishableKeyProvider,
                Set productUsage,
                Boolean enableLogging,
                Boolean useNewAnalytics
        ) {
            this.delegateFactory = new DelegateFactory();

            // Captures the still-empty delegateFactory, which works only as long as nothing calls
            // get() on this provider before initializeHandlers sets the delegate.
            this.authenticatorProvider = DoubleCheck.provider(
                PaymentAuthenticatorRegistryFactory.create(delegateFactory)
            );

            this.paymentCoordinatorProvider = DoubleCheck.provider(
                PaymentCoordinatorFactory.create(authenticatorProvider)
            );

            this.contextProvider = InstanceFactory.create(context);

            this.appInfoProvider = DoubleCheck.provider(
                AppInfoFactory.create(contextProvider)
            );

            this.analyticsProvider = DoubleCheck.provider(
                    AnalyticsModule_AnalyticsServiceFactory.create(delegateFactory, appInfoProvider)
            );

            // Wraps the enableAnalytics input, and the same provider is then handed to the logger,
            // payment API, repository and web view factories.
            this.isDebugProvider = InstanceFactory.create(enableAnalytics);

            this.loggerProvider = DoubleCheck.provider(
                LoggerFactory.create(localeModule, isDebugProvider)
            );

            this.workContextProvider = InstanceFactory.create(ioContext);

            // Not memoized, so each get() goes back to RetryingExecutorFactory, and the payment
            // API and repository each receive whatever the factory returns at their own creation.
            this.rateLimiterProvider = RetryingExecutorFactory.create(
                loggerProvider, workContextProvider
            );

            this.requestFactoryProvider = InstanceFactory.create(requestFactory);

            this.uiContextProvider = InstanceFactory.create(uiContext);

            this.publishableKeyProvider = InstanceFactory.create(publishableKeyProvider);

            // Wraps the enableLogging input, and it is passed as the last flag to both the payment
            // API and the repository factories.
            this.isLiveModeProvider = InstanceFactory.create(enableLogging);

            // Passes this.publishableKeyProvider, the wrapped Provider field, rather than the raw
            // ValueSupplier parameter of the same name, and the repository and web view below do
            // the same.
            this.paymentApiProvider = DoubleCheck.provider(
                PaymentApiFactory.create(analyticsProvider, authenticatorProvider, rateLimiterProvider,
                        requestFactoryProvider, isDebugProvider, uiContextProvider, this.publishableKeyProvider,
                        isLiveModeProvider)
            );

            this.appCacheProvider = DoubleCheck.provider(
                AppCacheFactory.create(authenticatorProvider)
            );

            // Not memoized, so each get() asks IntentResultFactory again, using this component's
            // own PaymentCoreModule and the memoized app cache.
            this.intentResultProvider = IntentResultFactory.create(
                paymentCoreModule, appCacheProvider
            );

            this.headersProvider = InstanceFactory.create(extraParams);

            // Memoized, so the five next-action entries below that point to it share one
            // repository. NoopListenerFactory.create() is passed inline because no other provider
            // here uses it.
            this.stripeRepositoryProvider = DoubleCheck.provider(
                StripeRepositoryFactory.create(
                        analyticsProvider,
                        rateLimiterProvider,
                        requestFactoryProvider,
                        isDebugProvider,
                        uiContextProvider,
                        headersProvider,
                        this.publishableKeyProvider,
                        isLiveModeProvider,
                        appInfoProvider,
                        NoopListenerFactory.create())
            );

            this.paymentHandlerProvider = DoubleCheck.provider(
                    PaymentHandlerFactory.create(
                            stripeRepositoryProvider,
                            paymentCoordinatorProvider,
                            contextProvider
                    )
            );

            // getInstance returns the shared PaymentAuthConfigFactory, whose get() calls the
            // module on every call, and wrapping it in DoubleCheck caches the config once per
            // component.
            this.paymentAuthConfigProvider = DoubleCheck.provider(
                    PaymentAuthConfigFactory.getInstance());

            this.productUsageProvider = InstanceFactory.create(productUsage);

            this.stripeWebViewProvider = DoubleCheck.provider(
                    StripeWebViewFactory.create(paymentAuthConfigProvider, isDebugProvider, this.publishableKeyProvider,
                            productUsageProvider)
            );

            // Maps each of 11 next-action types to a handler provider: WeChat Pay goes to
            // intentResult; 3DS1, RedirectToUrl, Alipay, Cash App and Swish go to the repository;
            // Multibanco, OXXO, Konbini and Boleto go to the payment handler; and 3DS2 goes to the
            // web view. The 11 given to builder matches the number of put calls and sizes the
            // backing map. Values are providers, so a handler is created only when its entry is
            // resolved.
            this.nextActionHandlersProvider = MapProviderFactory.builder(11).put(StripeIntent.NextActionData.WeChatPayRedirect.class,
                    intentResultProvider).put(StripeIntent.NextActionData.SdkData.Use3DS1.class,
                    stripeRepositoryProvider).put(StripeIntent.NextActionData.RedirectToUrl.class,
                    stripeRepositoryProvider).put(StripeIntent.NextActionData.AlipayRedirect.class,
                    stripeRepositoryProvider).put(StripeIntent.NextActionData.DisplayMultibancoDetails.class,
                    paymentHandlerProvider).put(StripeIntent.NextActionData.DisplayOxxoDetails.class,
                    paymentHandlerProvider).put(StripeIntent.NextActionData.DisplayKonbiniDetails.class,
                    paymentHandlerProvider).put(StripeIntent.NextActionData.DisplayBoletoDetails.class,
                    paymentHandlerProvider).put(StripeIntent.NextActionData.CashAppRedirect.class,
                    stripeRepositoryProvider).put(StripeIntent.NextActionData.SwishRedirect.class,
                    stripeRepositoryProvider).put(StripeIntent.NextActionData.SdkData.Use3DS2.class,
                    stripeWebViewProvider).build();

            // Read only by the PaymentStateFactory provider that initializeHandlers installs.
            this.isPaymentSdkEnabledProvider = InstanceFactory.create(useNewAnalytics);
        }

        /**
         * Must run after initializeProviders, because it reads the coordinator, payment API,
         * next-action map, SDK flag and context providers assigned there.
         */
        public final void initializeHandlers(
                PaymentCoreModule paymentCoreModule,
                LocaleModule localeModule,
                Context context,
                PaymentAnalyticsRequestFactory requestFactory,
                Boolean enableAnalytics,
                CoroutineContext ioContext,
                CoroutineContext uiContext,
                Map extraParams,
                ValueSupplier publishableKeyProvider,
                Set productUsage,
                Boolean enableLogging,
                Boolean useNewAnalytics
        ) {
            // Closes the cycle that runs from the state provider to the coordinator, then to the
            // authenticator registry, then to delegateFactory and back to this provider.
            // DelegateFactory accepts one delegate, so this must run once per Impl, and
            // DoubleCheck keeps a single state object for every path that reaches it.
            DelegateFactory.setDelegate(
                delegateFactory,
                DoubleCheck.provider(
                    PaymentStateFactory.create(paymentCoordinatorProvider, paymentApiProvider,
                            nextActionHandlersProvider, isPaymentSdkEnabledProvider, contextProvider)
                )
            );
        }

        public PaymentCoreComponentImpl(
                PaymentCoreModule paymentCoreModule,
                LocaleModule localeModule,
                Context context,
                PaymentAnalyticsRequestFactory requestFactory,
                Boolean enableAnalytics,
                CoroutineContext ioContext,
                CoroutineContext uiContext,
                Map extraParams,
                ValueSupplier publishableKeyProvider,
                Set productUsage,
                Boolean enableLogging,
                Boolean useNewAnalytics
        ) {
            // The two passes run in this order so that delegateFactory exists before
            // initializeHandlers gives it a delegate; swapping them would hand setDelegate a null
            // field.
            initializeProviders(paymentCoreModule, localeModule, context, requestFactory,
                            enableAnalytics, ioContext, uiContext, extraParams, publishableKeyProvider,
                            productUsage, enableLogging, useNewAnalytics);

            initializeHandlers(paymentCoreModule, localeModule, context, requestFactory,
                    enableAnalytics, ioContext, uiContext, extraParams, publishableKeyProvider,
                    productUsage, enableLogging, useNewAnalytics);
        }

    }
}
