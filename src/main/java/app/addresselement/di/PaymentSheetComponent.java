/*
 * Assembles the object graph behind the payment options screen. PaymentSheetBuilder collects five
 * required inputs, and build() creates PaymentSheetComponentImpl, whose constructor wires every
 * shared provider in two initialization passes. Providers wrapped in DoubleCheck hand out one
 * instance per component; the rest get no caching at this level. PaymentOptionsSubcomponentImpl
 * reads those parent providers to construct the view model, and the Link subcomponent, built per
 * LinkConfiguration through linkSubcomponentBuilderProvider, layers its own providers over the
 * parent's fields. Providers are captured by reference at creation, so each field must be assigned
 * before anything that depends on it is created.
 */
package app.addresselement.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.p0_2;

import account.AccountManagerFactory;
import app.di.modules.ReporterFactory;
import app.link.factories.LinkConfigurationCoordinatorFactory;
import attestation.AttestationHandlerFactory;
import cache.CacheSource;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.paymentsheet.LinkHandler;
import com.stripe.android.paymentsheet.PaymentOptionContract;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import consumer.ConsumerRepositoryFactory;
import customer.CustomerIdFactory;
import details.PaymentDetailsRepository;
import details.PaymentDetailsRepositoryFactory;
import handler.LinkHandlerFactory;
import inject.DoubleCheck;
import inject.Factory;
import inject.InstanceFactory;
import inject.Preconditions;
import inject.Provider;
import inject.locale.ConfigFactory;
import inject.locale.CoroutineModule;
import inject.locale.LocaleFactory;
import inject.locale.LocaleModule;
import inject.locale.WorkContextFactory;
import kotlin.coroutines.CoroutineContext;
import link.injection.AccountLookupFactory;
import link.injection.AccountRepositoryFactory;
import link.injection.InlineSignupFactory;
import link.injection.InlineSignupFactoryImpl;
import link.injection.LinkConfigurationCoordinator;
import link.ui.inline.InlineSignupViewModelFactory;
import logging.AnalyticsLogger;
import network.ApiRequestFactory;
import network.StripeApiFactory;
import payment.injection.WindowState;
import repository.RepositoryFactory;
import session.AuthCoordinatorFactory;
import session.SessionManagerFactory;
import storage.LockStoreFactory;
import ui.UiContextFactory;

import java.util.Set;

public abstract class PaymentSheetComponent {

    /**
     * Each call returns a fresh builder, so inputs set on one builder do not carry over to another
     * component.
     */
    public static PaymentOptionsComponent.Builder builder() {
        return new PaymentSheetBuilder();
    }

    /**
     * Every field stays null until its setter runs; the setters return this, so calls can be
     * chained in any order before build().
     */
    public static final class PaymentSheetBuilder implements PaymentOptionsComponent.Builder {
        public Context context;
        public Application application;
        public String publishableKey;
        public Set<String> productUsage;
        public p0_2 lifecycleOwner;

        public PaymentSheetBuilder() {
        }

        @Override
        public PaymentSheetBuilder application(Application application) {
            // Null is rejected at the setter, so a field that is still null at build() means its
            // setter was never called.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public PaymentSheetBuilder context(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public PaymentSheetBuilder publishableKey(String publishableKey) {
            this.publishableKey = Preconditions.checkNotNull(publishableKey);
            return this;
        }

        @Override
        public PaymentSheetBuilder productUsage(Set<String> productUsage) {
            this.productUsage = Preconditions.checkNotNull(productUsage);
            return this;
        }

        @Override
        public PaymentSheetBuilder lifecycleOwner(p0_2 lifecycleOwner) {
            this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }

        @Override
        public PaymentOptionsComponent build() {
            // All five inputs are required; checkBuilderRequirement fails on the first one still
            // unset, in the order context, application, lifecycle owner, product usage,
            // publishable key, and the class argument identifies which one was missing.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(lifecycleOwner, p0_2.class);
            Preconditions.checkBuilderRequirement(productUsage, Set.class);
            Preconditions.checkBuilderRequirement(publishableKey, String.class);

            // New module instances are made for every build, so module state is not shared between
            // components.
            return new PaymentSheetComponentImpl(
                    new CustomEventReporterModule(),
                    new CoroutineModule(),
                    new LocaleModule(),
                    context,
                    application,
                    lifecycleOwner,
                    productUsage,
                    publishableKey
            );
        }

    }

    /**
     * Holds the component-wide providers; the fields are public and raw-typed, so every consumer
     * casts the result of get() to the type it expects.
     */
    public static final class PaymentSheetComponentImpl implements PaymentOptionsComponent {
        /**
         * Self reference handed to the subcomponent builders so each subcomponent can read this
         * component's provider fields.
         */
        public final PaymentSheetComponentImpl component = this;
        /**
         * Kept as plain fields because paymentOptionsViewModel() and createCardRepository() use
         * them directly instead of through a provider.
         */
        public final p0_2 lifecycleOwner;
        public final Context context;
        public final Set<String> productUsage;

        /**
         * Provider fields stay null until the constructor's initialization passes assign them;
         * subcomponents read them afterward through parentComponent.
         */
        public Provider contextProvider;
        public Provider stripeApiProvider;
        public Provider isDebugProvider;
        public Provider analyticsClient;
        public Provider workContext;
        public Provider linkApiRepository;
        public Provider errorReporter;
        public Provider paymentConfigurationProvider;
        public Provider repository;
        public Provider productUsageProvider;
        public Provider paymentMethodRepositoryProvider;
        public Provider durationProvider;
        public Provider publishableKeyProvider;
        public Provider stripeAccountIdProvider;
        public Provider lockStore;
        public Provider eventReporterFactory;
        public Provider eventReporterProvider;
        public Provider customerRepository;
        public Provider linkStore;
        public Provider paymentOptionsFactory;
        public Provider linkSubcomponentBuilderProvider;
        public Provider linkAccountProvider;
        public Provider linkAuthenticator;
        public Provider lifecycleOwnerProvider;
        public Provider savedStateHandle;
        public Provider applicationProvider;
        public Provider linkPaymentLauncher;
        public Provider linkLoggerProvider;

        public PaymentSheetComponentImpl(
                CustomEventReporterModule customEventReporterModule,
                CoroutineModule coroutineModule,
                LocaleModule localeModule,
                Context context,
                Application application,
                p0_2 lifecycleOwner,
                Set<String> productUsage,
                String publishableKey) {
            this.lifecycleOwner = lifecycleOwner;
            this.context = context;
            this.productUsage = productUsage;

            // Core providers must be wired first: initializeApplicationDependencies builds
            // linkPaymentLauncher from paymentConfigurationProvider, which would still be null if
            // the order were swapped, and the Link subcomponent reads fields from both passes.
            initializeCoreDependencies(customEventReporterModule, coroutineModule, localeModule, context, application, lifecycleOwner, productUsage, publishableKey);
            initializeApplicationDependencies(customEventReporterModule, coroutineModule, localeModule, context, application, lifecycleOwner, productUsage, publishableKey);
        }

        /**
         * Returns a new builder on each call, bound to this component, so each payment options
         * subcomponent shares this component's providers while carrying its own args.
         */
        @Override
        public PaymentOptionSubcomponent.Builder paymentOptionSubcomponentBuilder() {
            return new PaymentOptionsSubcomponentBuilder(component);
        }

        /**
         * Creates a new executor on every call; the logger and coroutine context come from cached
         * providers, so two calls give two executors that share the same logger and work context.
         */
        public final DefaultAnalyticsRequestExecutor createAnalyticsRequestExecutor() {
            return new DefaultAnalyticsRequestExecutor((AnalyticsLogger) analyticsClient.get(), (CoroutineContext) workContext.get());
        }

        /**
         * Also new on every call, and each call builds its own analytics executor;
         * paymentOptionsViewModel() calls this once per view model it creates.
         */
        public final com.stripe.android.cards.e_2 createCardRepository() {
            return new com.stripe.android.cards.e_2(context, productUsage, createAnalyticsRequestExecutor());
        }

        /**
         * Each provider here is built from references to providers assigned above it, so moving a
         * line ahead of its inputs would make it capture a null field.
         */
        public final void initializeCoreDependencies(CustomEventReporterModule customEventReporterModule,
                                                     CoroutineModule coroutineModule,
                                                     LocaleModule localeModule,
                                                     Context context,
                                                     Application application,
                                                     p0_2 lifecycleOwner,
                                                     Set<String> productUsage,
                                                     String publishableKey) {
            // Wraps the builder's context so factories that expect a Provider can receive it;
            // every get() yields that same context object.
            this.contextProvider = InstanceFactory.create(context);

            // DoubleCheck makes the first get() build the value and later calls return that same
            // instance, which is what makes this value one per component.
            this.stripeApiProvider = DoubleCheck.provider(IntentResultFactory.create(customEventReporterModule));

            this.isDebugProvider = DoubleCheck.provider(BooleanFactory.getInstance());
            // Takes isDebugProvider as input, so the debug flag provider must be assigned before
            // this line.
            this.analyticsClient = DoubleCheck.provider(ConfigFactory.create(localeModule, this.isDebugProvider));

            // One shared coroutine context for the component; most providers below take it, and
            // paymentOptionsViewModel() passes it to the view model.
            this.workContext = DoubleCheck.provider(WorkContextFactory.create(coroutineModule));
            // Not wrapped in DoubleCheck, so this component adds no caching; whether get() returns
            // a new object each time depends on the factory itself.
            this.linkApiRepository = CacheSource.create(
                    this.analyticsClient,
                    this.workContext
            );

            this.errorReporter = WindowState.create(
                    this.contextProvider,
                    this.workContext,
                    this.analyticsClient
            );

            // Uncached and built from the context provider; it feeds the ApiService factory below,
            // paymentOptionsFactory and, in the second pass, linkPaymentLauncher.
            this.paymentConfigurationProvider = PaymentConfigurationFactory.create(
                    this.contextProvider
            );

            // The ApiService factory receives the payment configuration provider as its input, so
            // neither value is cached at this level.
            this.repository = ApiServiceFactory.create(
                    this.paymentConfigurationProvider
            );

            this.productUsageProvider = InstanceFactory.create(productUsage);

            this.paymentMethodRepositoryProvider = ApiRequestFactory.create(
                    this.contextProvider,
                    this.repository,
                    (Factory) this.productUsageProvider
            );

            this.durationProvider = DoubleCheck.provider(DurationProviderFactory.getInstance());

            // The publishable key string is wrapped so that stripeAccountIdProvider can be derived
            // from it as a provider.
            this.publishableKeyProvider = InstanceFactory.create(publishableKey);
            this.stripeAccountIdProvider = PublishableKeyProvider.of(this.publishableKeyProvider);

            this.lockStore = LockStoreFactory.create(
                    contextProvider
            );

            // The raw factory is stored in eventReporterFactory while eventReporterProvider holds
            // the cached wrapper; the view model reads the cached one, so it receives one
            // EventReporter per component.
            this.eventReporterProvider = DoubleCheck.provider(this.eventReporterFactory = com.stripe.android.paymentsheet.analytics.a_2.a(
                    this.contextProvider,
                    this.stripeApiProvider,
                    this.linkApiRepository,
                    this.errorReporter,
                    this.paymentMethodRepositoryProvider,
                    this.durationProvider,
                    this.stripeAccountIdProvider,
                    this.workContext,
                    UiContextFactory.create(),
                    this.lockStore
            ));

            // Uncached here; it is also passed to paymentOptionsFactory and to the Link account
            // manager factory.
            this.customerRepository = StripeApiFactory.create(
                    this.contextProvider,
                    this.repository,
                    this.workContext,
                    this.productUsageProvider,
                    this.paymentMethodRepositoryProvider,
                    this.linkApiRepository,
                    this.analyticsClient
            );

            this.linkStore = ReporterFactory.create(
                    this.linkApiRepository,
                    this.paymentMethodRepositoryProvider
            );

            // Cached, so every view model created through the subcomponent gets the same
            // repository object from this component.
            this.paymentOptionsFactory = DoubleCheck.provider(RepositoryFactory.create(
                    this.customerRepository,
                    this.paymentConfigurationProvider,
                    this.analyticsClient,
                    (ReporterFactory) this.linkStore,
                    this.workContext,
                    this.productUsageProvider
            ));

            // Creates a new Link subcomponent builder on every request
            this.linkSubcomponentBuilderProvider = new Provider() {
                @Override
                public LinkConfigurationCoordinator.Builder get() {
                    return new LinkConfigurationCoordinatorSubcomponentBuilder(component);
                }
            };

            // linkAccountProvider is assigned as a side effect of this expression, wrapping the
            // coordinator factory that receives the builder provider; linkAuthenticator, cached on
            // top of it, is the LinkHandler the view model receives.
            linkAuthenticator = DoubleCheck.provider(LinkHandlerFactory.create(
                    linkAccountProvider = DoubleCheck.provider(LinkConfigurationCoordinatorFactory.create(
                            linkSubcomponentBuilderProvider
                    ))
            ));

            // lifecycleOwnerProvider is assigned inside the call; savedStateHandle is cached,
            // derived from the lifecycle owner, and later read by the Link session manager.
            this.savedStateHandle = DoubleCheck.provider(SourceProvider.create(this.lifecycleOwnerProvider = InstanceFactory.create(lifecycleOwner)));
        }

        public final void initializeApplicationDependencies(CustomEventReporterModule customEventReporterModule,
                                                            CoroutineModule coroutineModule,
                                                            LocaleModule localeModule,
                                                            Context context,
                                                            Application application,
                                                            p0_2 lifecycleOwner,
                                                            Set<String> productUsage,
                                                            String publishableKey) {
            this.applicationProvider = InstanceFactory.create(application);
            // Built from the configuration provider assigned in the first pass; if that field were
            // still null here, the null would be captured as is.
            this.linkPaymentLauncher = PaymentAnalyticsProvider.of(this.paymentConfigurationProvider);
            // Cached locale-based provider; the Link account manager factory reads it through
            // parentComponent.
            this.linkLoggerProvider = DoubleCheck.provider(LocaleFactory.create(localeModule));
        }
    }

    /**
     * Link subcomponent created per LinkConfiguration by its builder; it combines the
     * configuration with providers read from the parent component, and its getters expose the
     * results.
     */
    public static final class LinkConfigurationCoordinatorSubcomponentImpl extends LinkConfigurationCoordinator {
        public Provider configurationProvider;
        public Provider linkAccountLookup;
        public Provider linkAccountManagerFactory;
        public Provider linkAccountManagerProviderFinal;
        public Provider linkConsumerRepositoryFactory;
        public Provider linkConsumerRepositoryProvider;
        public Provider linkSessionManagerFactory;
        public Provider linkSessionManagerProvider;
        public Provider linkPaymentDetailsRepositoryFactory;
        public Provider linkPaymentDetailsRepositoryProvider;
        public Provider linkAccountRepositoryProvider;
        public Provider linkCustomerIdProvider;
        public Provider linkAuthCoordinatorFactory;
        public Provider linkAuthCoordinatorProvider;
        public Provider linkAttestationHandlerFactory;
        public Provider linkAttestationHandlerProvider;
        public InlineSignupViewModelFactory linkSignupHandler;
        public Provider linkHandlerProvider;
        public final LinkConfigurationCoordinatorSubcomponentImpl linkComponent = this;
        public final PaymentSheetComponentImpl parentComponent;
        public final LinkConfiguration configuration;

        public LinkConfigurationCoordinatorSubcomponentImpl(PaymentSheetComponentImpl parentComponent, LinkConfiguration configuration) {
            this.parentComponent = parentComponent;
            this.configuration = configuration;
            initializeLinkDependencies(configuration);
        }

        /**
         * Providers are created in dependency order because each factory captures the field values
         * at creation: the session manager needs the account manager and consumer repository, the
         * auth coordinator needs the session manager, and the attestation handler needs the auth
         * coordinator.
         */
        private void initializeLinkDependencies(LinkConfiguration configuration) {
            this.configurationProvider = InstanceFactory.create(configuration);

            // Cached per Link subcomponent, so a second subcomponent built with another
            // configuration gets its own lookup.
            this.linkAccountLookup = DoubleCheck.provider(AccountLookupFactory.create(
                    parentComponent.analyticsClient,
                    parentComponent.workContext
            ));

            // linkAccountManagerFactory keeps the unwrapped factory, while
            // linkAccountManagerProviderFinal is the cached wrapper that getLinkAccountManager()
            // reads.
            this.linkAccountManagerProviderFinal = DoubleCheck.provider(this.linkAccountManagerFactory = AccountManagerFactory.create(
                    parentComponent.applicationProvider,
                    parentComponent.repository,
                    parentComponent.linkPaymentLauncher,
                    parentComponent.customerRepository,
                    this.linkAccountLookup,
                    parentComponent.workContext,
                    parentComponent.linkLoggerProvider,
                    parentComponent.linkStore
            ));

            this.linkConsumerRepositoryProvider = DoubleCheck.provider(this.linkConsumerRepositoryFactory = ConsumerRepositoryFactory.create(
                    parentComponent.linkApiRepository,
                    parentComponent.paymentMethodRepositoryProvider,
                    parentComponent.linkStore,
                    parentComponent.workContext,
                    parentComponent.analyticsClient,
                    parentComponent.durationProvider
            ));

            // Uses the parent's cached savedStateHandle, so every Link subcomponent of one parent
            // shares that handle.
            this.linkSessionManagerProvider = DoubleCheck.provider(this.linkSessionManagerFactory = SessionManagerFactory.create(
                    parentComponent.savedStateHandle,
                    this.configurationProvider,
                    this.linkAccountManagerProviderFinal,
                    this.linkConsumerRepositoryProvider,
                    parentComponent.linkStore
            ));

            this.linkPaymentDetailsRepositoryProvider = DoubleCheck.provider(this.linkPaymentDetailsRepositoryFactory = PaymentDetailsRepositoryFactory.create(
                    this.configurationProvider
            ));

            this.linkAccountRepositoryProvider = DoubleCheck.provider(AccountRepositoryFactory.create(parentComponent.applicationProvider));

            // Left uncached, while linkAccountRepositoryProvider, built from the same application
            // provider, is cached.
            this.linkCustomerIdProvider = CustomerIdFactory.create(parentComponent.applicationProvider);

            this.linkAuthCoordinatorProvider = DoubleCheck.provider(this.linkAuthCoordinatorFactory = AuthCoordinatorFactory.create(
                    this.linkPaymentDetailsRepositoryProvider,
                    this.linkSessionManagerProvider,
                    this.linkAccountRepositoryProvider,
                    parentComponent.linkStore,
                    this.linkCustomerIdProvider
            ));

            this.linkAttestationHandlerProvider = DoubleCheck.provider(this.linkAttestationHandlerFactory = AttestationHandlerFactory.create(
                    this.linkPaymentDetailsRepositoryProvider,
                    this.linkAuthCoordinatorProvider,
                    this.linkAccountRepositoryProvider,
                    this.linkSessionManagerProvider,
                    this.configurationProvider,
                    parentComponent.linkStore,
                    parentComponent.workContext
            ));

            // Held as the factory type rather than a Provider and wrapped by
            // InlineSignupFactoryImpl.create below, so that getInlineSignupFactory() can read it
            // through a provider.
            this.linkSignupHandler = InlineSignupViewModelFactory.create(
                    this.configurationProvider,
                    this.linkSessionManagerProvider,
                    this.linkConsumerRepositoryProvider,
                    parentComponent.analyticsClient
            );

            this.linkHandlerProvider = InlineSignupFactoryImpl.create(this.linkSignupHandler);
        }

        @Override
        public LinkConfiguration getConfiguration() {
            return configuration;
        }

        @Override
        public InlineSignupFactory getInlineSignupFactory() {
            // Calls the uncached provider on each request, so repeated calls are not guaranteed to
            // return the same object.
            return (InlineSignupFactory) linkHandlerProvider.get();
        }

        @Override
        public com.stripe.android.link.account.a_2 getLinkAccountManager() {
            // Returns the cached instance, so repeated calls on one subcomponent give the same
            // account manager.
            return (com.stripe.android.link.account.a_2) linkAccountManagerProviderFinal.get();
        }

        @Override
        public com.stripe.android.link.attestation.a_2 getAttestationHandler() {
            // Cached like the account manager, and built from the same payment details repository,
            // session manager and configuration that the other getters use.
            return (com.stripe.android.link.attestation.a_2) linkAttestationHandlerProvider.get();
        }

        @Override
        public PaymentDetailsRepository getPaymentDetailsRepository() {
            return (PaymentDetailsRepository) linkPaymentDetailsRepositoryProvider.get();
        }
    }

    /**
     * Holds the parent and the screen args, and builds a view model on demand from the parent's
     * providers.
     */
    public static final class PaymentOptionsSubcomponentImpl implements PaymentOptionSubcomponent {
        public final PaymentOptionsSubcomponentImpl paymentOptionsSubcomponentImpl = this;
        public final PaymentSheetComponentImpl parentComponent;
        public final PaymentOptionContract.Args args;

        public PaymentOptionsSubcomponentImpl(
                PaymentSheetComponentImpl parentComponent,
                Application application,
                PaymentOptionContract.Args args) {
            this.parentComponent = parentComponent;
            this.args = args;
        }

        @Override
        public com.stripe.android.paymentsheet.j_2 paymentOptionsViewModel() {
            // A new view model on each call; the event reporter, repository, work context and link
            // handler are the parent's cached instances, while the card repository is created
            // fresh through createCardRepository().
            return new com.stripe.android.paymentsheet.j_2(
                    args,
                    (EventReporter) parentComponent.eventReporterProvider.get(),
                    (com.stripe.android.paymentsheet.repositories.a_2) parentComponent.paymentOptionsFactory.get(),
                    (CoroutineContext) parentComponent.workContext.get(),
                    parentComponent.lifecycleOwner,
                    (LinkHandler) parentComponent.linkAuthenticator.get(),
                    parentComponent.createCardRepository()
            );
        }
    }

    /**
     * Collects the configuration for one Link subcomponent; build() fails if configuration() was
     * never called, and each build() creates a separate subcomponent with its own cached
     * providers.
     */
    public static final class LinkConfigurationCoordinatorSubcomponentBuilder implements LinkConfigurationCoordinator.Builder {
        public LinkConfiguration configuration;
        public final PaymentSheetComponentImpl parentComponent;

        public LinkConfigurationCoordinatorSubcomponentBuilder(PaymentSheetComponentImpl parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public LinkConfigurationCoordinatorSubcomponentBuilder configuration(LinkConfiguration configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }

        @Override
        public LinkConfigurationCoordinator build() {
            Preconditions.checkBuilderRequirement(configuration, LinkConfiguration.class);
            return new LinkConfigurationCoordinatorSubcomponentImpl(parentComponent, configuration);
        }
    }

    /**
     * Requires both application and args before build(); the subcomponent it creates keeps the
     * args and the parent.
     */
    public static final class PaymentOptionsSubcomponentBuilder
            implements PaymentOptionSubcomponent.Builder {
        public Application application;

        public PaymentOptionContract.Args args;

        public final PaymentSheetComponentImpl parentComponent;

        public PaymentOptionsSubcomponentBuilder(
                PaymentSheetComponentImpl parentComponent) {
            this.parentComponent = parentComponent;
        }

        @Override
        public PaymentOptionsSubcomponentBuilder application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public PaymentOptionsSubcomponentBuilder args(PaymentOptionContract.Args args) {
            this.args = Preconditions.checkNotNull(args);
            return this;
        }

        @Override
        public PaymentOptionSubcomponent build() {
            // Both inputs must have been set, and the check reports application first if neither
            // was.
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(args, PaymentOptionContract.Args.class);

            return new PaymentOptionsSubcomponentImpl(
                    parentComponent, application, args);
        }
    }
}
