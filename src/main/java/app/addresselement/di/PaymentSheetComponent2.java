/*
 * Wires the payment sheet object graph from three caller inputs. builder() returns a Builder that
 * checks the application, saved state handle and publishable key, then constructs ComponentImpl,
 * which fills its provider fields in two ordered passes. Root providers wrapped in DoubleCheck
 * hold one instance per ComponentImpl. Each child subcomponent reads those root fields by
 * reference in its own initializer, so the root must be fully constructed before any child builder
 * is used. The sheet subcomponent, obtained through subcomponentBuilder() with PaymentSheetArgs,
 * builds a new view model and a new set of confirmation definitions on each call. Link, view-model
 * and sign-up subcomponents are reached through builder providers or builders handed to the Link
 * objects.
 */
package app.addresselement.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.intent.DefaultIntentConfirmationInterceptor;
import com.stripe.android.paymentsheet.LinkHandler;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;

import java.util.Set;

import state.SavedStateFactory;

/**
 * Dependency graph of the payment sheet: the root component and its Link, view model and payment sheet
 * subcomponents.
 */
public abstract class PaymentSheetComponent2 {
    /**
     * Returns a new Builder on each call; builders share nothing until build() creates a
     * ComponentImpl.
     */
    public static PaymentSheetComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Collects the three bound values. Each setter throws NullPointerException at once on null,
     * and a later call replaces an earlier value.
     */
    public static final class Builder implements PaymentSheetComponent.Builder {
        public Application application;
        public SavedStateHandle savedStateHandle;
        public String publishableKey;

        public Builder() {}

        /**
         * Throws IllegalStateException naming the missing type if any of the three values was
         * never set. Otherwise it creates new module objects on every call, so two builds give two
         * independent graphs with separate cached singletons.
         */
        @Override
        public PaymentSheetComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(application, Application.class);
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            dagger.internal.Preconditions.checkBuilderRequirement(publishableKey, String.class);
            return new ComponentImpl(new googlepay.GooglePayModule(), new inject.locale.CoroutineModule(), new core.LoggingModule(),
                    new device.DeviceModule(), new AccountModule(), application, savedStateHandle, publishableKey);
        }

        @Override
        public Builder application(Application application) {
            this.application = dagger.internal.Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public Builder publishableKey(String publishableKey) {
            this.publishableKey = dagger.internal.Preconditions.checkNotNull(publishableKey);
            return this;
        }

        @Override
        public Builder savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(savedStateHandle);
            return this;
        }
    }

    /**
     * Root graph. Its provider fields stay null until the constructor's two initialize passes
     * finish, and subcomponents read them directly, so they are valid only after construction
     * completes.
     */
    public static final class ComponentImpl implements PaymentSheetComponent {
        public dagger.internal.Provider deviceInfoProvider;
        public dagger.internal.Provider elementsSessionRepositoryProvider;
        public dagger.internal.Provider customerRepositoryProvider;
        public dagger.internal.Provider customerSourceProvider;
        public dagger.internal.Provider linkSubcomponentBuilderProvider;
        public dagger.internal.Provider linkConfigurationCoordinatorProvider;
        public dagger.internal.Provider linkStateProvider;
        public dagger.internal.Provider stripeAccountIdProvider;
        public dagger.internal.Provider uiContextProvider;
        public dagger.internal.Provider accountLoaderProvider;
        public dagger.internal.Provider linkInitializerProvider;
        public dagger.internal.Provider accountSetupProvider;
        public dagger.internal.Provider linkStoreProvider;
        public dagger.internal.Provider savedStateFactoryProvider;
        public dagger.internal.Provider cvcRecollectionHandlerProvider;
        public dagger.internal.Provider paymentElementLoaderProvider;
        public dagger.internal.Provider linkHandlerProvider;
        public dagger.internal.Provider allowsManualConfirmationProvider;
        public dagger.internal.Provider viewModelSubcomponentBuilderProvider;
        public dagger.internal.Provider nativeLinkContractProvider;
        public dagger.internal.Provider webLinkContractProvider;
        public dagger.internal.Provider linkActivityContractProvider;
        public dagger.internal.Provider linkPaymentLauncherProvider;
        public dagger.internal.Provider savedStateHandleProvider;
        public dagger.internal.Provider linkAccountStoreProvider;
        public dagger.internal.Provider applicationProvider;
        public dagger.internal.Provider eventReporterModeProvider;
        public dagger.internal.Provider enableLoggingProvider;
        public dagger.internal.Provider loggerProvider;
        public dagger.internal.Provider ioContextProvider;
        public dagger.internal.Provider analyticsRequestExecutorProvider;
        public dagger.internal.Provider analyticsRequestStorageProvider;
        public dagger.internal.Provider paymentConfigurationProvider;
        public dagger.internal.Provider publishableKeyConfigProvider;
        public dagger.internal.Provider productUsageProvider;
        public dagger.internal.Provider paymentAnalyticsRequestFactoryProvider;
        public dagger.internal.Provider durationProvider;
        public dagger.internal.Provider publishableKeyProvider;
        public dagger.internal.Provider eventCallbackProvider;
        public dagger.internal.Provider userFacingLoggerProvider;
        public dagger.internal.Provider defaultEventReporterProvider;
        public dagger.internal.Provider eventReporterProvider;
        public dagger.internal.Provider prefsRepositoryFactoryProvider;
        public dagger.internal.Provider errorReporterProvider;
        public dagger.internal.Provider googlePayRepositoryFactoryProvider;
        public dagger.internal.Provider stripeApiRepositoryProvider;
        public dagger.internal.Provider localeProvider;
        /**
         * Self reference handed to child builders so that every subcomponent binds to this root
         * and its cached providers.
         */
        public final ComponentImpl componentImpl = this;
        public final Application application;
        public final SavedStateHandle savedStateHandle;
        public final String publishableKey;

        /**
         * Builds a new executor on every call, taking the logger and IO context from their cached
         * providers. The create methods below use this instead of
         * analyticsRequestExecutorProvider.
         */
        public final DefaultAnalyticsRequestExecutor createAnalyticsRequestExecutor() {
            return new DefaultAnalyticsRequestExecutor((common.Logger) loggerProvider.get(),
                    (kotlin.coroutines.CoroutineContext) ioContextProvider.get());
        }

        /**
         * Returns a new object on every call, built from the application, the cached product-usage
         * set and a newly built analytics executor.
         */
        public final com.stripe.android.cards.e_2 createCardAccountRangeRepository() {
            return new com.stripe.android.cards.e_2(application, (Set) productUsageProvider.get(), createAnalyticsRequestExecutor());
        }

        /**
         * First pass. Order matters because many arguments are fields assigned earlier in this
         * same method. A field read before its assignment would be passed on as null.
         */
        public final void initializeCore(googlepay.GooglePayModule googlePayModule, inject.locale.CoroutineModule coroutineModule,
                core.LoggingModule loggingModule, device.DeviceModule deviceModule, AccountModule accountModule,
                Application application, SavedStateHandle savedStateHandle, String publishableKey) {
            // Binds the given application as a constant provider; factories below take
            // applicationProvider rather than the raw field.
            applicationProvider = dagger.internal.InstanceFactory.create(application);
            // DoubleCheck.provider wraps a factory so that the first get() creates the value and
            // every later get() returns that same object, with thread-safe initialization. This
            // gives one instance per component.
            eventReporterModeProvider = dagger.internal.DoubleCheck.provider(EventReporterModeFactory.create());
            // enableLoggingProvider is assigned inside the argument, so it is set before the
            // logger factory captures it. The sheet subcomponent later reads it for the payment
            // launcher.
            loggerProvider = dagger.internal.DoubleCheck.provider(core.LoggerFactory.create(loggingModule,
                    enableLoggingProvider = dagger.internal.DoubleCheck.provider(EnableLoggingFactory.create())));
            // workContext and ioContextProvider point at the same cached IO context provider; the
            // local only shortens the next call.
            dagger.internal.Provider workContext = ioContextProvider = dagger.internal.DoubleCheck.provider(
                    core.IoContextFactory.create(coroutineModule));
            // Not wrapped in DoubleCheck, so this provider adds no caching of its own.
            analyticsRequestExecutorProvider = executors.AnalyticsRequestExecutorFactory.create(loggerProvider, workContext);
            analyticsRequestStorageProvider = analytics.AnalyticsRequestStorageFactory.create(applicationProvider,
                    ioContextProvider, loggerProvider);
            // paymentConfigurationProvider is assigned inside the argument, so it exists before
            // anything reads it: this publishable-key provider, the API repository, elements
            // session, customer and account-id providers. This key provider is built only from the
            // payment configuration provider, not from the builder's publishableKey string.
            publishableKeyConfigProvider = PublishableKeyFactory.create(
                    paymentConfigurationProvider = PaymentConfigurationFactory.create(applicationProvider));
            // productUsage and productUsageProvider point at the same cached provider, so
            // analytics, the API repository and the customer repository all see one product-usage
            // set.
            dagger.internal.Provider productUsage = productUsageProvider = dagger.internal.DoubleCheck.provider(
                    ProductUsageFactory.create());
            paymentAnalyticsRequestFactoryProvider = networking.PaymentAnalyticsRequestFactoryProvider.create(
                    applicationProvider, publishableKeyConfigProvider, productUsage);
            durationProvider = dagger.internal.DoubleCheck.provider(DurationProviderFactory.create());
            // Binds the builder's key string as publishableKeyProvider inside the argument. It
            // feeds the event callback factory, the native Link contract and the sheet's callback
            // providers, so it must be assigned in this pass.
            eventCallbackProvider = EventCallbackFactory.create(
                    publishableKeyProvider = dagger.internal.InstanceFactory.create(publishableKey));
            userFacingLoggerProvider = logging.UserFacingLoggerFactory.create(applicationProvider);
            // defaultEventReporterProvider keeps the uncached factory, and eventReporterProvider
            // wraps it so the whole graph shares one reporter per component. The scan availability
            // factory is created inline and kept in no field.
            eventReporterProvider = dagger.internal.DoubleCheck.provider(
                    defaultEventReporterProvider = com.stripe.android.paymentsheet.analytics.a_2.a(applicationProvider,
                            eventReporterModeProvider, analyticsRequestExecutorProvider, analyticsRequestStorageProvider,
                            paymentAnalyticsRequestFactoryProvider, durationProvider, eventCallbackProvider,
                            ioContextProvider, scan.ScanAvailabilityFactory.create(), userFacingLoggerProvider));
            // Cached prefs repository factory built from the application and IO context; the
            // payment element loader reads it.
            prefsRepositoryFactoryProvider = dagger.internal.DoubleCheck.provider(
                    PrefsRepositoryProviderFactory.create(applicationProvider, ioContextProvider));
            // The assignment stores the factory in errorReporterProvider, and the cast recovers
            // its concrete type so it can be passed typed to the Google Pay repository factory.
            // The same pattern recurs for deviceInfoFactory, accountLoaderFactory,
            // webLinkContractFactory and linkActivityContractFactory.
            errors.ErrorReporterFactory errorReporterFactory = (errors.ErrorReporterFactory) (errorReporterProvider =
                    errors.ErrorReporterFactory.create(analyticsRequestExecutorProvider,
                            paymentAnalyticsRequestFactoryProvider));
            googlePayRepositoryFactoryProvider = googlepay.GooglePayRepositoryFactory.create(googlePayModule,
                    applicationProvider, loggerProvider, errorReporterFactory);
            // Uncached here. It needs the key config, IO context, product usage, request factory,
            // executor and logger, all assigned above.
            stripeApiRepositoryProvider = networking.StripeApiRepositoryFactory.create(applicationProvider,
                    publishableKeyConfigProvider, ioContextProvider, productUsageProvider,
                    paymentAnalyticsRequestFactoryProvider, analyticsRequestExecutorProvider, loggerProvider);
            // Locale comes from the device module and is used only by the elements session
            // repository.
            localeProvider = inject.locale.LocaleFactory.create(deviceModule);
            device.DeviceInfoFactory deviceInfoFactory = (device.DeviceInfoFactory) (deviceInfoProvider =
                    device.DeviceInfoFactory.create(applicationProvider));
            // Combines the API repository, payment configuration, IO context, locale and device
            // info; it is not wrapped in DoubleCheck.
            elementsSessionRepositoryProvider = repositories.ElementsSessionRepositoryFactory.create(
                    stripeApiRepositoryProvider, paymentConfigurationProvider, ioContextProvider, localeProvider,
                    deviceInfoFactory);
            // Cached, so the customer source, the payment element loader and each view model share
            // one customer repository per component.
            customerRepositoryProvider = dagger.internal.DoubleCheck.provider(
                    repositories.CustomerRepositoryFactory.create(stripeApiRepositoryProvider,
                            paymentConfigurationProvider, loggerProvider, errorReporterProvider, ioContextProvider,
                            productUsageProvider));
        }

        /**
         * Second pass. It reads customerRepositoryProvider, paymentConfigurationProvider,
         * publishableKeyProvider, eventReporterProvider and other fields set by initializeCore, so
         * the constructor must call it after that method.
         */
        public final void initializePaymentSheet(googlepay.GooglePayModule googlePayModule,
                inject.locale.CoroutineModule coroutineModule, core.LoggingModule loggingModule, device.DeviceModule deviceModule,
                AccountModule accountModule, Application application, SavedStateHandle savedStateHandle,
                String publishableKey) {
            customerSourceProvider = loader.CustomerSourceFactory.create(customerRepositoryProvider);
            // Nested assignments run inside out. First linkSubcomponentBuilderProvider is set,
            // then the cached coordinator is built from it, then linkStateProvider from the
            // coordinator. The same coordinator is reused by the Link initializer, the link
            // handler and the sheet's inline signup definition.
            linkStateProvider = loader.LinkStateFactory.create(linkConfigurationCoordinatorProvider =
                    dagger.internal.DoubleCheck.provider(app.link.factories.LinkConfigurationCoordinatorFactory.create(
                            linkSubcomponentBuilderProvider = new dagger.internal.Provider() {
                                // Each get returns a new builder bound to this root. Every Link
                                // subcomponent the coordinator builds therefore gets its own
                                // configuration and Link-scoped singletons while sharing the
                                // root's.
                                @Override
                                public link.LinkSubcomponent.Builder get() {
                                    return new LinkSubcomponentBuilder(ComponentImpl.this.componentImpl);
                                }
                            })));
            // Reads the payment configuration provider; uncached. Link subcomponents pass it to
            // their Link repository.
            stripeAccountIdProvider = StripeAccountIdFactory.create(paymentConfigurationProvider);
            // uiContext is the same cached provider as uiContextProvider. It is passed to the
            // account loader here and read by each Link subcomponent for its Link repository.
            dagger.internal.Provider uiContext = uiContextProvider = dagger.internal.DoubleCheck.provider(
                    core.UiContextFactory.create(coroutineModule));
            // accountLoaderFactory is the same object stored in accountLoaderProvider, cast so it
            // can be passed typed into the Link initializer factory.
            AccountLoaderFactory accountLoaderFactory = (AccountLoaderFactory) (accountLoaderProvider =
                    AccountLoaderFactory.create(accountModule, applicationProvider, publishableKeyConfigProvider,
                            stripeAccountIdProvider, stripeApiRepositoryProvider, ioContextProvider, loggerProvider,
                            uiContext, errorReporterProvider));
            // linkInitializerProvider is assigned inside the argument. It is built from the cached
            // event reporter, the account loader, the customer source and the Link coordinator,
            // and the account setup provider depends on it.
            accountSetupProvider = AccountSetupFactory.create(accountModule, linkInitializerProvider =
                    initialization.LinkInitializerFactory.create(eventReporterProvider, accountLoaderFactory,
                            ioContextProvider, customerSourceProvider, linkConfigurationCoordinatorProvider,
                            eventReporterModeProvider, loggerProvider));
            // Cached Link store, shared by the payment element loader, the Link payment launcher,
            // the inline signup definition and the Link confirmation.
            linkStoreProvider = dagger.internal.DoubleCheck.provider(account.LinkStoreFactory.create(applicationProvider));
            // Saved state factory depends only on the error reporter and is uncached.
            savedStateFactoryProvider = SavedStateFactory.create(errorReporterProvider);
            cvcRecollectionHandlerProvider = dagger.internal.DoubleCheck.provider(CvcRecollectionHandlerFactory.create());
            // Cached loader taking sixteen providers, with the lpm repository factory created
            // inline. Every other argument must already be assigned above in this pass or in
            // initializeCore.
            paymentElementLoaderProvider = dagger.internal.DoubleCheck.provider(loader.PaymentElementLoaderFactory.create(
                    prefsRepositoryFactoryProvider, googlePayRepositoryFactoryProvider, elementsSessionRepositoryProvider,
                    customerRepositoryProvider, lpm.LpmRepositoryFactory.create(), loggerProvider, eventReporterProvider,
                    errorReporterProvider, ioContextProvider, customerSourceProvider, linkStateProvider,
                    accountSetupProvider, linkStoreProvider, savedStateFactoryProvider, userFacingLoggerProvider,
                    cvcRecollectionHandlerProvider));
            // Cached link handler over the same coordinator; each view model receives it.
            linkHandlerProvider = dagger.internal.DoubleCheck.provider(
                    app.link.factories.LinkHandlerFactory.create(linkConfigurationCoordinatorProvider));
            // Cached flag; the sheet's intent confirmation interceptor reads it and casts it to
            // Boolean.
            allowsManualConfirmationProvider = dagger.internal.DoubleCheck.provider(
                    AllowsManualConfirmationFactory.create());
            // Returns a new ViewModelSubcomponentBuilder per get. The Link payment launcher
            // receives this provider, so each view-model subcomponent it builds gets its own
            // session repository chain.
            viewModelSubcomponentBuilderProvider = new dagger.internal.Provider() {
                @Override
                public link.ViewModelSubcomponent.Builder get() {
                    return new ViewModelSubcomponentBuilder(ComponentImpl.this.componentImpl);
                }
            };
            // Uses publishableKeyProvider from initializeCore, so this pass cannot run first.
            nativeLinkContractProvider = app.link.factories.NativeLinkContractFactory.create(publishableKeyProvider);
            app.link.factories.WebLinkContractFactory webLinkContractFactory = (app.link.factories.WebLinkContractFactory) (webLinkContractProvider =
                    app.link.factories.WebLinkContractFactory.create(stripeApiRepositoryProvider, errorReporterProvider));
            // Combines the native and web Link contracts with a gate factory created inline; the
            // cast keeps the typed factory for the launcher below.
            app.link.factories.LinkActivityContractFactory linkActivityContractFactory =
                    (app.link.factories.LinkActivityContractFactory) (linkActivityContractProvider =
                            app.link.factories.LinkActivityContractFactory.create(nativeLinkContractProvider, webLinkContractFactory,
                                    holder.LinkGateFactory.create()));
            // Cached launcher built from the view-model builder provider, the activity contract
            // and the Link store; the sheet's Link confirmation reads it.
            linkPaymentLauncherProvider = dagger.internal.DoubleCheck.provider(linking.LinkPaymentLauncherFactory.create(
                    viewModelSubcomponentBuilderProvider, linkActivityContractFactory, linkStoreProvider));
            // savedStateHandleProvider is bound only here, inside the account store argument. Link
            // subcomponents reach the account store through linkAccountStoreProvider, while the
            // sheet subcomponent uses the savedStateHandle field directly.
            linkAccountStoreProvider = dagger.internal.DoubleCheck.provider(LinkAccountStoreFactory.create(
                    savedStateHandleProvider = dagger.internal.InstanceFactory.create(savedStateHandle)));
        }

        /**
         * Builds a new supplier on each call straight from the static provide method, bypassing
         * the cached path through publishableKeyConfigProvider.
         */
        public final function.ValueSupplier createPublishableKeySupplier() {
            return PublishableKeyFactory.providePublishableKey(paymentConfigurationProvider);
        }

        /**
         * Builds a new supplier each call; StripeAccountIdFactory throws NullPointerException if
         * CommonModule returns null.
         */
        public final function.ValueSupplier createStripeAccountIdSupplier() {
            return StripeAccountIdFactory.provideStripeAccountId(paymentConfigurationProvider);
        }

        /**
         * Builds a new factory on each call, keyed by a newly built publishable-key supplier and
         * the cached product-usage set.
         */
        public final PaymentAnalyticsRequestFactory createPaymentAnalyticsRequestFactory() {
            return new PaymentAnalyticsRequestFactory(application, createPublishableKeySupplier(),
                    (Set) productUsageProvider.get());
        }

        /**
         * Builds a new object on each call from a new executor and a new request factory. While
         * one view model is assembled, it is called by viewModel, the confirmation handler and
         * three confirmation definitions, so each of those consumers holds its own instance.
         */
        public final com.stripe.android.payments.core.analytics.c_2 createPaymentRequestAnalytics() {
            return new com.stripe.android.payments.core.analytics.c_2(createAnalyticsRequestExecutor(),
                    createPaymentAnalyticsRequestFactory());
        }

        /**
         * Builds a new logger per call, separate from whatever userFacingLoggerProvider supplies.
         */
        public final logging.UserFacingLogger createUserFacingLogger() {
            return new logging.UserFacingLogger(application);
        }

        /**
         * Builds a separate repository on each call from a new key supplier, request factory and
         * executor, plus the cached IO context, product usage and logger.
         * stripeApiRepositoryProvider is not involved.
         */
        public final StripeApiRepository createStripeApiRepository() {
            return new StripeApiRepository(application, createPublishableKeySupplier(),
                    (kotlin.coroutines.CoroutineContext) ioContextProvider.get(), (Set) productUsageProvider.get(),
                    createPaymentAnalyticsRequestFactory(), createAnalyticsRequestExecutor(),
                    (common.Logger) loggerProvider.get());
        }

        /**
         * Returns a new builder on each call; args must be set on it before build.
         */
        @Override
        public PaymentSheetSubcomponent.PaymentSheetSubcomponentBuilder subcomponentBuilder() {
            return new PaymentSheetSubcomponentBuilder(componentImpl);
        }

        /**
         * The fields are assigned first, then the two passes run in this order because
         * initializePaymentSheet reads providers that initializeCore assigns.
         */
        public ComponentImpl(googlepay.GooglePayModule googlePayModule, inject.locale.CoroutineModule coroutineModule,
                core.LoggingModule loggingModule, device.DeviceModule deviceModule, AccountModule accountModule,
                Application application, SavedStateHandle savedStateHandle, String publishableKey) {
            this.application = application;
            this.savedStateHandle = savedStateHandle;
            this.publishableKey = publishableKey;
            initializeCore(googlePayModule, coroutineModule, loggingModule, deviceModule, accountModule, application,
                    savedStateHandle, publishableKey);
            initializePaymentSheet(googlePayModule, coroutineModule, loggingModule, deviceModule, accountModule,
                    application, savedStateHandle, publishableKey);
        }
    }

    /**
     * Each instance owns a session repository chain built from root providers in its constructor.
     * repository() returns one cached instance for the life of this subcomponent, and each new
     * subcomponent gets a new one.
     */
    public static final class ViewModelSubcomponentImpl implements link.ViewModelSubcomponent {
        /**
         * repositoryFactory and sessionRepository hold the uncached factories. The ...Provider
         * fields hold their DoubleCheck wrappers, and only those wrappers are read by
         * repository().
         */
        public dagger.internal.Provider repositoryFactory;
        public dagger.internal.Provider repositoryFactoryProvider;
        public dagger.internal.Provider sessionRepository;
        public dagger.internal.Provider sessionRepositoryProvider;
        public final ViewModelSubcomponentImpl viewModelSubcomponentImpl = this;
        public final ComponentImpl componentImpl;

        /**
         * Builds from the inside out: the repository factory, its cached wrapper, the session
         * repository factory using that wrapper, then its cached wrapper. It reads componentImpl
         * fields, so componentImpl must be assigned first, as the constructor does.
         */
        private void initializeViewModelDependencies() {
            sessionRepositoryProvider = dagger.internal.DoubleCheck.provider(sessionRepository =
                    session.SessionRepositoryFactory.create(repositoryFactoryProvider = dagger.internal.DoubleCheck.provider(
                            repositoryFactory = session.RepositoryFactory.create(
                                    componentImpl.analyticsRequestExecutorProvider,
                                    componentImpl.paymentAnalyticsRequestFactoryProvider,
                                    componentImpl.errorReporterProvider, componentImpl.ioContextProvider,
                                    componentImpl.loggerProvider, componentImpl.durationProvider))));
        }

        @Override
        public session.SessionRepository repository() {
            return (session.SessionRepository) sessionRepositoryProvider.get();
        }

        public ViewModelSubcomponentImpl(ComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
            initializeViewModelDependencies();
        }
    }

    /**
     * One instance per LinkConfiguration, holding Link-scoped singletons that are built on top of
     * the root's providers.
     */
    public static final class LinkSubcomponentImpl extends link.LinkSubcomponent {
        public dagger.internal.Provider configurationProvider;
        public dagger.internal.Provider accountCacheProvider;
        public dagger.internal.Provider linkRepositoryFactory;
        public dagger.internal.Provider linkRepositoryProvider;
        public dagger.internal.Provider repositoryFactory;
        public dagger.internal.Provider repositoryFactoryProvider;
        public dagger.internal.Provider accountManagerFactory;
        public dagger.internal.Provider accountManagerProvider;
        public dagger.internal.Provider linkAccountFactory;
        public dagger.internal.Provider linkAccountProvider;
        public dagger.internal.Provider integrityManagerProvider;
        public dagger.internal.Provider deviceInfoProvider;
        public dagger.internal.Provider accountStoreFactory;
        public dagger.internal.Provider accountStoreProvider;
        public dagger.internal.Provider attestationFactory;
        public dagger.internal.Provider attestationCheckerProvider;
        public link.ui.inline.InlineSignupViewModelFactory inlineSignupViewModelFactory;
        public dagger.internal.Provider linkCoordinatorProvider;
        public final LinkSubcomponentImpl linkSubcomponentImpl = this;
        public final ComponentImpl componentImpl;
        public final LinkConfiguration configuration;

        /**
         * The order follows dependencies. Configuration and account cache come first, then the
         * Link and session repositories, then the account manager, account holder, integrity
         * manager and device info. The account store and attestation checker need all of these,
         * and the coordinator comes last.
         */
        private void initializeLink(LinkConfiguration configuration) {
            configurationProvider = dagger.internal.InstanceFactory.create(configuration);
            // Cached per Link subcomponent, and passed only into the Link repository below.
            accountCacheProvider = dagger.internal.DoubleCheck.provider(link.AccountCacheFactory.create(
                    componentImpl.loggerProvider, componentImpl.ioContextProvider));
            linkRepositoryProvider = dagger.internal.DoubleCheck.provider(linkRepositoryFactory =
                    linkrepo.LinkRepositoryFactory.create(componentImpl.applicationProvider,
                            componentImpl.publishableKeyConfigProvider, componentImpl.stripeAccountIdProvider,
                            componentImpl.stripeApiRepositoryProvider, accountCacheProvider,
                            componentImpl.ioContextProvider, componentImpl.uiContextProvider,
                            componentImpl.errorReporterProvider));
            repositoryFactoryProvider = dagger.internal.DoubleCheck.provider(repositoryFactory =
                    session.RepositoryFactory.create(componentImpl.analyticsRequestExecutorProvider,
                            componentImpl.paymentAnalyticsRequestFactoryProvider, componentImpl.errorReporterProvider,
                            componentImpl.ioContextProvider, componentImpl.loggerProvider, componentImpl.durationProvider));
            // Combines the root's linkAccountStoreProvider with this subcomponent's configuration,
            // Link repository and session repository. The cache makes the account store,
            // attestation checker and accountManager() share one manager.
            accountManagerProvider = dagger.internal.DoubleCheck.provider(accountManagerFactory =
                    account.AccountManagerFactory.create(componentImpl.linkAccountStoreProvider, configurationProvider,
                            linkRepositoryProvider, repositoryFactoryProvider, componentImpl.errorReporterProvider));
            linkAccountProvider = dagger.internal.DoubleCheck.provider(linkAccountFactory =
                    holder.LinkAccountHolderFactory.create(configurationProvider));
            integrityManagerProvider = dagger.internal.DoubleCheck.provider(
                    link.IntegrityManagerFactory.create(componentImpl.applicationProvider));
            // A separate, uncached device info provider built from the same application provider
            // as the root's deviceInfoProvider.
            deviceInfoProvider = device.DeviceInfoFactory.create(componentImpl.applicationProvider);
            // accountStore is the same cached provider as accountStoreProvider, passed to the
            // attestation checker below.
            dagger.internal.Provider accountStore = accountStoreProvider = dagger.internal.DoubleCheck.provider(
                    accountStoreFactory = account.AccountStoreFactory.create(linkAccountProvider, accountManagerProvider,
                            integrityManagerProvider, componentImpl.errorReporterProvider, deviceInfoProvider));
            attestationCheckerProvider = dagger.internal.DoubleCheck.provider(attestationFactory =
                    attestation.AttestationCheckerFactory.create(linkAccountProvider, accountStore,
                            integrityManagerProvider, accountManagerProvider, configurationProvider,
                            componentImpl.errorReporterProvider, componentImpl.ioContextProvider));
            // The inline signup factory is kept in a field and feeds the coordinator factory
            // provider. Neither is wrapped in DoubleCheck here, so any caching of the coordinator
            // depends on createFactoryProvider.
            linkCoordinatorProvider = link.LinkCoordinatorImpl.createFactoryProvider(inlineSignupViewModelFactory =
                    link.ui.inline.InlineSignupViewModelFactory.create(configurationProvider, accountManagerProvider,
                            repositoryFactoryProvider, componentImpl.loggerProvider));
        }

        /**
         * Returns the constructor's value directly rather than going through
         * configurationProvider.
         */
        @Override
        public LinkConfiguration configuration() {
            return configuration;
        }

        @Override
        public link.LinkCoordinator coordinator() {
            return (link.LinkCoordinator) linkCoordinatorProvider.get();
        }

        /**
         * Cached provider, so repeated calls return the same manager for this subcomponent.
         */
        @Override
        public com.stripe.android.link.account.a_2 accountManager() {
            return (com.stripe.android.link.account.a_2) accountManagerProvider.get();
        }

        @Override
        public com.stripe.android.link.attestation.a_2 attestationChecker() {
            return (com.stripe.android.link.attestation.a_2) attestationCheckerProvider.get();
        }

        @Override
        public holder.LinkAccountHolder linkAccount() {
            return (holder.LinkAccountHolder) linkAccountProvider.get();
        }

        /**
         * initializeLink receives the configuration as a parameter, and it reads componentImpl,
         * which is assigned first.
         */
        public LinkSubcomponentImpl(ComponentImpl componentImpl, LinkConfiguration configuration) {
            this.componentImpl = componentImpl;
            this.configuration = configuration;
            initializeLink(configuration);
        }
    }

    /**
     * One instance per PaymentSheetArgs. Only the callback, payment launcher and Google Pay
     * launcher providers are created once, in the constructor; the create methods rebuild
     * everything else on each call.
     */
    public static final class PaymentSheetSubcomponentImpl implements PaymentSheetSubcomponent {
        public dagger.internal.Provider intentCreationCallbackProvider;
        /**
         * paymentLauncherFactory holds the factory from which paymentLauncherProvider is derived;
         * googlePayLauncherFactory plays the same role for googlePayLauncherFactoryProvider.
         */
        public com.stripe.android.payments.paymentlauncher.g_2 paymentLauncherFactory;
        public dagger.internal.Provider paymentLauncherProvider;
        public dagger.internal.Provider externalPaymentMethodCallbackProvider;
        public dagger.internal.Provider customPaymentMethodCallbackProvider;
        public com.stripe.android.googlepaylauncher.e_2 googlePayLauncherFactory;
        public dagger.internal.Provider googlePayLauncherFactoryProvider;
        public final PaymentSheetSubcomponentImpl paymentSheetSubcomponentImpl = this;
        public final ComponentImpl componentImpl;
        public final PaymentSheetArgs paymentSheetArgs;

        /**
         * Builds a new view model on every call. Root singletons come from cached providers, while
         * the prefs repository, confirmation handler factory, card repository and analytics are
         * newly built for it.
         */
        @Override
        public PaymentSheetViewModel viewModel() {
            return new PaymentSheetViewModel(ArgsFactory.provideArgs(paymentSheetArgs),
                    (EventReporter) componentImpl.eventReporterProvider.get(),
                    (PaymentElementLoader) componentImpl.paymentElementLoaderProvider.get(),
                    (com.stripe.android.paymentsheet.repositories.a_2) componentImpl.customerRepositoryProvider.get(),
                    createPrefsRepository(), (common.Logger) componentImpl.loggerProvider.get(),
                    (kotlin.coroutines.CoroutineContext) componentImpl.ioContextProvider.get(),
                    componentImpl.savedStateHandle, (LinkHandler) componentImpl.linkHandlerProvider.get(),
                    createConfirmationHandler(), componentImpl.createCardAccountRangeRepository(),
                    componentImpl.createPaymentRequestAnalytics(),
                    (cvc.CvcRecollectionHandler) componentImpl.cvcRecollectionHandlerProvider.get(),
                    ViewModelOptionsFactory.provide());
        }

        /**
         * The Bacs mandate factory comes from a static provide call; a new definition is built on
         * each call.
         */
        public final bacs.BacsConfirmationDefinition createBacsConfirmation() {
            return new bacs.BacsConfirmationDefinition(bacs.BacsMandateFactory.provide());
        }

        /**
         * Rebuilds the registry, and all seven definitions inside it, on each call.
         */
        public final com.stripe.android.paymentelement.confirmation.b_2 createConfirmationRegistry() {
            return confirmation.ConfirmationRegistryFactory.provideRegistry(createConfirmationDefinitions());
        }

        /**
         * Uses the root's raw publishableKey string rather than a supplier, together with this
         * subcomponent's custom callback provider.
         */
        public final com.stripe.android.paymentelement.confirmation.cpms.a_2 createCpmsDefinition() {
            return new com.stripe.android.paymentelement.confirmation.cpms.a_2(componentImpl.publishableKey,
                    customPaymentMethodCallbackProvider, componentImpl.createPaymentRequestAnalytics());
        }

        /**
         * Combines a new registry, the root's saved state handle, new analytics and the cached IO
         * context.
         */
        public final DefaultConfirmationHandler.Factory createConfirmationHandler() {
            return new DefaultConfirmationHandler.Factory(createConfirmationRegistry(), componentImpl.savedStateHandle,
                    componentImpl.createPaymentRequestAnalytics(),
                    (kotlin.coroutines.CoroutineContext) componentImpl.ioContextProvider.get());
        }

        /**
         * Combines a new API repository, new analytics, the intent creation callback provider, the
         * cached manual-confirmation flag, and new key and account-id suppliers.
         */
        public final DefaultIntentConfirmationInterceptor createIntentConfirmationInterceptor() {
            return new DefaultIntentConfirmationInterceptor(componentImpl.createStripeApiRepository(),
                    componentImpl.createPaymentRequestAnalytics(), intentCreationCallbackProvider,
                    (Boolean) componentImpl.allowsManualConfirmationProvider.get(),
                    componentImpl.createPublishableKeySupplier(), componentImpl.createStripeAccountIdSupplier());
        }

        /**
         * Like the custom payment method definition, it takes the raw key string, its own callback
         * provider and new analytics.
         */
        public final external.ExternalPaymentMethodConfirmationDefinition createExternalPaymentMethodConfirmation() {
            return new external.ExternalPaymentMethodConfirmationDefinition(componentImpl.publishableKey,
                    externalPaymentMethodCallbackProvider, componentImpl.createPaymentRequestAnalytics());
        }

        /**
         * Takes the launcher factory from the provider set up in initializeSheet, plus a newly
         * built user-facing logger.
         */
        public final com.stripe.android.paymentelement.confirmation.gpay.a_2 createGooglePayConfirmation() {
            return new com.stripe.android.paymentelement.confirmation.gpay.a_2(
                    (googlepay.GooglePayLauncherFactory) googlePayLauncherFactoryProvider.get(),
                    componentImpl.createUserFacingLogger());
        }

        /**
         * Runs once, from the constructor. Three callback providers are keyed by the root's
         * publishableKeyProvider, and the launcher providers are built from root logging,
         * product-usage, Google Pay and analytics providers.
         */
        public final void initializeSheet(PaymentSheetArgs paymentSheetArgs) {
            intentCreationCallbackProvider = intent.IntentCreationCallbackFactory.create(
                    componentImpl.publishableKeyProvider);
            // paymentLauncherProvider is derived from that factory by the f_2.b call;
            // createIntentConfirmationDefinition reads and casts it.
            paymentLauncherProvider = com.stripe.android.payments.paymentlauncher.f_2.b(paymentLauncherFactory =
                    com.stripe.android.payments.paymentlauncher.g_2.a(componentImpl.enableLoggingProvider,
                            componentImpl.productUsageProvider));
            externalPaymentMethodCallbackProvider = external.ExternalPaymentMethodCallbackFactory.create(
                    componentImpl.publishableKeyProvider);
            customPaymentMethodCallbackProvider = custom.CustomPaymentMethodCallbackFactory.create(
                    componentImpl.publishableKeyProvider);
            // googlePayLauncherFactory is kept, and the provider created from it is what
            // createGooglePayConfirmation reads.
            googlePayLauncherFactoryProvider = googlepay.GooglePayLauncherFactoryImpl.createFactoryProvider(
                    googlePayLauncherFactory = com.stripe.android.googlepaylauncher.e_2.a(
                            componentImpl.applicationProvider, componentImpl.googlePayRepositoryFactoryProvider,
                            componentImpl.paymentAnalyticsRequestFactoryProvider,
                            componentImpl.analyticsRequestExecutorProvider));
        }

        /**
         * Uses the root's cached Link payment launcher, Link store and Link account store, so
         * every definition built here shares them.
         */
        public final linkconfirmation.LinkConfirmationDefinition createLinkConfirmation() {
            return new linkconfirmation.LinkConfirmationDefinition(
                    (com.stripe.android.link.b_2) componentImpl.linkPaymentLauncherProvider.get(),
                    (account.LinkStore) componentImpl.linkStoreProvider.get(),
                    (account.LinkAccountStore) componentImpl.linkAccountStoreProvider.get());
        }

        /**
         * Rebuilt on each call from this subcomponent's args, the root application and the cached
         * IO context.
         */
        public final sheet.PrefsRepository createPrefsRepository() {
            return PrefsRepositoryFactory.providePrefsRepository(paymentSheetArgs, componentImpl.application,
                    (kotlin.coroutines.CoroutineContext) componentImpl.ioContextProvider.get());
        }

        /**
         * Needs the args' confirmation options and the root's uncached payment configuration
         * provider alongside a new interceptor.
         */
        public final ConfirmationDefinition createIntentConfirmationDefinition() {
            return intent.IntentConfirmationDefinitionFactory.provideDefinition(createIntentConfirmationInterceptor(),
                    (com.stripe.android.payments.paymentlauncher.e_2) paymentLauncherProvider.get(),
                    paymentSheetArgs.confirmationOptions(), componentImpl.paymentConfigurationProvider);
        }

        /**
         * Each call passes a new SignUpSubcomponentBuilder bound to this sheet subcomponent, so
         * the inline signup flow builds its own session repository chain.
         */
        public final ConfirmationDefinition createLinkDefinition() {
            return inlinesignup.LinkInlineSignupDefinitionFactory.provideDefinition(
                    (account.LinkStore) componentImpl.linkStoreProvider.get(),
                    (linking.LinkConfigurationCoordinator) componentImpl.linkConfigurationCoordinatorProvider.get(),
                    new SignUpSubcomponentBuilder(componentImpl, paymentSheetSubcomponentImpl));
        }

        /**
         * Sized for the seven definitions added. Each call runs the seven create methods in this
         * order and gets new definition objects, although several of them share root singletons.
         */
        public final Set createConfirmationDefinitions() {
            return dagger.internal.SetBuilder.newSetBuilder(7).add(createIntentConfirmationDefinition())
                    .add(createLinkDefinition()).add(createBacsConfirmation())
                    .add(createExternalPaymentMethodConfirmation()).add(createCpmsDefinition())
                    .add(createGooglePayConfirmation()).add(createLinkConfirmation()).build();
        }

        /**
         * Both fields are assigned before initializeSheet, which reads componentImpl's providers.
         */
        public PaymentSheetSubcomponentImpl(ComponentImpl componentImpl, PaymentSheetArgs paymentSheetArgs) {
            this.componentImpl = componentImpl;
            this.paymentSheetArgs = paymentSheetArgs;
            initializeSheet(paymentSheetArgs);
        }
    }

    /**
     * Builds the same session repository chain as ViewModelSubcomponentImpl, but also holds the
     * sheet subcomponent whose Link definition created its builder; each build yields a fresh
     * chain.
     */
    public static final class SignUpSubcomponentImpl implements link.ViewModelSubcomponent {
        public dagger.internal.Provider repositoryFactory;
        public dagger.internal.Provider repositoryFactoryProvider;
        public dagger.internal.Provider sessionRepository;
        public dagger.internal.Provider sessionRepositoryProvider;
        public final SignUpSubcomponentImpl signUpSubcomponentImpl = this;
        public final ComponentImpl componentImpl;
        public final PaymentSheetSubcomponentImpl paymentSheetSubcomponentImpl;

        /**
         * Same inside-out order as the view-model variant. It reads componentImpl, which the
         * constructor assigns first.
         */
        private void initializeViewModelDependencies() {
            sessionRepositoryProvider = dagger.internal.DoubleCheck.provider(sessionRepository =
                    session.SessionRepositoryFactory.create(repositoryFactoryProvider = dagger.internal.DoubleCheck.provider(
                            repositoryFactory = session.RepositoryFactory.create(
                                    componentImpl.analyticsRequestExecutorProvider,
                                    componentImpl.paymentAnalyticsRequestFactoryProvider,
                                    componentImpl.errorReporterProvider, componentImpl.ioContextProvider,
                                    componentImpl.loggerProvider, componentImpl.durationProvider))));
        }

        @Override
        public session.SessionRepository repository() {
            return (session.SessionRepository) sessionRepositoryProvider.get();
        }

        public SignUpSubcomponentImpl(ComponentImpl componentImpl, PaymentSheetSubcomponentImpl paymentSheetSubcomponentImpl) {
            this.componentImpl = componentImpl;
            this.paymentSheetSubcomponentImpl = paymentSheetSubcomponentImpl;
            initializeViewModelDependencies();
        }
    }

    /**
     * Needs no inputs; each build returns a new subcomponent bound to the same root.
     */
    public static final class ViewModelSubcomponentBuilder implements link.ViewModelSubcomponent.Builder {
        public final ComponentImpl componentImpl;

        @Override
        public link.ViewModelSubcomponent build() {
            return new ViewModelSubcomponentImpl(componentImpl);
        }

        public ViewModelSubcomponentBuilder(ComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * The configuration is required. Null is rejected at once with NullPointerException, and a
     * missing value fails at build with IllegalStateException.
     */
    public static final class LinkSubcomponentBuilder implements link.LinkSubcomponent.Builder {
        public LinkConfiguration configuration;
        public final ComponentImpl componentImpl;

        @Override
        public LinkSubcomponentBuilder configuration(LinkConfiguration configuration) {
            this.configuration = dagger.internal.Preconditions.checkNotNull(configuration);
            return this;
        }

        @Override
        public link.LinkSubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(configuration, LinkConfiguration.class);
            return new LinkSubcomponentImpl(componentImpl, configuration);
        }

        public LinkSubcomponentBuilder(ComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }

    /**
     * Both references are fixed at construction; each build returns a new sign-up subcomponent.
     */
    public static final class SignUpSubcomponentBuilder implements link.ViewModelSubcomponent.Builder {
        public final ComponentImpl componentImpl;
        public final PaymentSheetSubcomponentImpl paymentSheetSubcomponentImpl;

        @Override
        public link.ViewModelSubcomponent build() {
            return new SignUpSubcomponentImpl(componentImpl, paymentSheetSubcomponentImpl);
        }

        public SignUpSubcomponentBuilder(ComponentImpl componentImpl, PaymentSheetSubcomponentImpl paymentSheetSubcomponentImpl) {
            this.componentImpl = componentImpl;
            this.paymentSheetSubcomponentImpl = paymentSheetSubcomponentImpl;
        }
    }

    /**
     * The args are required. Null throws NullPointerException in args(), and build without args
     * throws IllegalStateException.
     */
    public static final class PaymentSheetSubcomponentBuilder implements PaymentSheetSubcomponent.PaymentSheetSubcomponentBuilder {
        public PaymentSheetArgs paymentSheetArgs;
        public final ComponentImpl componentImpl;

        @Override
        public PaymentSheetSubcomponentBuilder args(PaymentSheetArgs paymentSheetArgs) {
            this.paymentSheetArgs = dagger.internal.Preconditions.checkNotNull(paymentSheetArgs);
            return this;
        }

        @Override
        public PaymentSheetSubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(paymentSheetArgs, PaymentSheetArgs.class);
            return new PaymentSheetSubcomponentImpl(componentImpl, paymentSheetArgs);
        }

        public PaymentSheetSubcomponentBuilder(ComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
    }
}
