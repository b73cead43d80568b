/*
 * Builds the per-sheet graph that produces a FinancialConnectionsSheetViewModel. The Builder
 * collects five required inputs and build() creates SheetComponentImpl. Its constructor stores
 * those inputs and then fills the provider fields in two passes; the second pass reads providers
 * created by the first. getViewModel then draws memoized singletons from the DoubleCheck
 * providers, builds fresh helper objects from the provide methods, and takes the Browser and
 * repository from the parent AppDependencies. The order of initialization is therefore
 * significant: a provider field read before it is assigned is still null.
 */
package di;

import android.app.Application;

import androidx.lifecycle.p0_2;

import com.stripe.android.financialconnections.FinancialConnectionsSheetConfiguration;
import com.stripe.android.financialconnections.FinancialConnectionsSheetState;
import com.stripe.android.financialconnections.FinancialConnectionsSheetViewModel;
import com.stripe.android.financialconnections.domain.FetchFinancialConnectionsSession;
import com.stripe.android.financialconnections.domain.FetchFinancialConnectionsSessionForToken;
import com.stripe.android.financialconnections.domain.FetchPaginatedAccountsForSession;
import com.stripe.android.financialconnections.domain.GetOrFetchSync;
import com.stripe.android.financialconnections.domain.NativeAuthFlowCoordinator;

import analytics.AnalyticsLogger;
import browser.Browser;
import cache.CacheFactory;
import coordinator.CoordinatorFactory;
import coordinator.PollingCoordinator;
import coordinator.SessionAccounts;
import coordinator.SessionRepositoryFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import data.CacheSource;
import data.DataSource2;
import data.EventStore;
import navigation.Navigator2;
import repository.CoreRepository;
import repository.SessionService;
import repository.SyncResponseHandler;
import sheet.FinancialConnectionsRepository;
import sheet.NativeAuthFlow;
import sheet.NavigationCoordinator;
import sheet.SyncCoordinator;
import tracking.AnalyticsTracker;
import ui.UiLogger;

public abstract class SheetComponent {
    /**
     * Each call returns a new, empty Builder.
     */
    public static SheetViewModelComponent.Builder builder() {
        return new Builder();
    }

    public static final class Builder implements SheetViewModelComponent.Builder {
        /**
         * Held until build(); each setter fills one of these five fields.
         */
        public Application application;
        public p0_2 owner;
        public FinancialConnectionsSheetState state;
        public FinancialConnectionsSheetConfiguration configuration;
        public AppDependencies parent;

        public Builder() {}

        @Override
        public SheetViewModelComponent build() {
            // The checks run in this order, and each throws IllegalStateException naming the
            // missing type. For example, with only the application and owner set, the state check
            // is the first to fail.
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(owner, p0_2.class);
            Preconditions.checkBuilderRequirement(state, FinancialConnectionsSheetState.class);
            Preconditions.checkBuilderRequirement(configuration, FinancialConnectionsSheetConfiguration.class);
            Preconditions.checkBuilderRequirement(parent, AppDependencies.class);
            // The constructor takes the parent first, not in setter order; keep this argument list
            // aligned with the SheetComponentImpl signature.
            return new SheetComponentImpl(parent, application, owner, state, configuration);
        }

        @Override
        public Builder setApplication(Application application) {
            // Null is rejected immediately with NullPointerException. Calling the setter again
            // overwrites the earlier value, and the builder is returned for chaining.
            this.application = (Application) Preconditions.checkNotNull(application);
            return (Builder) this;
        }

        @Override
        public Builder setConfiguration(
            FinancialConnectionsSheetConfiguration configuration) {
            // Same rule as the other setters: null fails now, and the last non-null value wins.
            this.configuration = (FinancialConnectionsSheetConfiguration) Preconditions.checkNotNull(configuration);
            return (Builder) this;
        }

        @Override
        public Builder setState(FinancialConnectionsSheetState state) {
            this.state = (FinancialConnectionsSheetState) Preconditions.checkNotNull(state);
            return (Builder) this;
        }

        @Override
        public Builder setOwner(p0_2 owner) {
            this.owner = (p0_2) Preconditions.checkNotNull(owner);
            return (Builder) this;
        }

        @Override
        public Builder setParent(AppDependencies parent) {
            this.parent = (AppDependencies) Preconditions.checkNotNull(parent);
            return (Builder) this;
        }
    }

    /**
     * One instance per build(). Each DoubleCheck-wrapped provider therefore yields one object per
     * component, while unwrapped ones may build a new object on each get().
     */
    public static final class SheetComponentImpl implements SheetViewModelComponent {
        public final SheetComponentImpl self = this;
        public final AppDependencies parentComponent;
        public final Application application;
        public final p0_2 owner;
        public final FinancialConnectionsSheetState state;
        public final FinancialConnectionsSheetConfiguration configuration;
        /**
         * These raw Provider fields are assigned by the two initialize methods, and each read site
         * casts the value to the type it expects.
         */
        public Provider applicationProvider;
        public Provider configurationProvider;
        public Provider sheetConfigProvider;
        public Provider tokenProvider;
        public Provider optionsProvider;
        public Provider contextProvider;
        public Provider clockProvider;
        public Provider executorProvider;
        public Provider coreProvider;
        public Provider repositoryProvider;
        public Provider syncProvider;
        public Provider publishableKeyProvider;
        public Provider sessionApiProvider;
        public Provider coordinatorProvider;
        public Provider dataSourceHolderProvider;
        public Provider accountsProvider;
        public Provider syncCoordinatorProvider;
        public Provider syncHolderProvider;
        public Provider eventStoreProvider;
        public Provider eventStoreHolder;
        public Provider pollerProvider;
        public Provider nativeAuthCoordinatorProvider;
        public Provider navigatorProvider;
        public Provider sessionRepositoryProvider;
        public Provider repositoryCacheProvider;
        public Provider coroutineContextProvider;
        public Provider cacheProvider;
        public Provider flagProvider;
        public Provider cacheSourceProvider;
        public Provider loggerProvider;
        public Provider dataSourceProvider;
        public Provider storeProvider;
        public Provider storageProvider;
        public Provider workContextProvider;
        public Provider configProvider;

        @Override
        public FinancialConnectionsSheetViewModel getViewModel() {
            // Each call builds a new view model, and its arguments are positional. The provide
            // methods create new helper objects each time, while the DoubleCheck providers return
            // the same instances. For example, sessionApiProvider.get() runs three times per call
            // (fetch-accounts, fetch-session and fetch-for-token) yet yields one SessionService
            // shared by all three. The parent getters go through checkNotNullFromComponent, so a
            // null Browser or repository from AppDependencies throws NullPointerException.
            return new FinancialConnectionsSheetViewModel(
                (String) this.publishableKeyProvider.get(),
                this.owner,
                provideGetOrFetchSync(),
                (Browser) Preconditions.checkNotNullFromComponent(this.parentComponent.getBrowser()),
                (FinancialConnectionsRepository) Preconditions.checkNotNullFromComponent(this.parentComponent.getRepository()),
                provideFetchSession(),
                provideFetchSessionForToken(),
                (AnalyticsLogger) this.loggerProvider.get(),
                provideAnalyticsTracker(),
                (SessionAccounts) this.accountsProvider.get(),
                (PollingCoordinator) this.pollerProvider.get(),
                provideNavigationCoordinator(),
                (NativeAuthFlowCoordinator) this.nativeAuthCoordinatorProvider.get(),
                this.state,
                (Navigator2) this.navigatorProvider.get());
        }

        // Providers are created in dependency order; later ones read earlier fields.
        public final void initializeDependencies(
            AppDependencies parentComponent,
            Application application,
            p0_2 owner,
            FinancialConnectionsSheetState state,
            FinancialConnectionsSheetConfiguration configuration) {
            // Wraps the Application so that factories can take it like any other provider;
            // applicationProvider is read later by storeProvider, storageProvider and several view
            // dependencies.
            this.applicationProvider = InstanceFactory.create(application);
            // publishableKeyProvider is derived from the Application through
            // ApplicationStringFactory, not from the configuration, and is memoized.
            this.publishableKeyProvider = DoubleCheck.provider(ApplicationStringFactory.create(this.applicationProvider));
            this.clockProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.h_2.a());
            this.flagProvider = DoubleCheck.provider(BooleanProvider.create());
            // flagProvider must already be assigned because the logger factory takes it; the
            // logger is memoized and shared by many later providers.
            this.loggerProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.f_2.a(this.flagProvider));
            // The executor needs both clockProvider and loggerProvider, which is why those two are
            // assigned just above.
            this.executorProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.g_2.a(this.clockProvider, this.loggerProvider));
            this.coroutineContextProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.o_2.a());
            // Not wrapped in DoubleCheck, so this line adds no memoization; cacheProvider, also
            // unwrapped, receives it together with the executor, coroutine context and logger.
            this.sessionRepositoryProvider = SessionRepositoryFactory.create(this.coroutineContextProvider, this.loggerProvider);
            this.cacheProvider = CacheFactory.create(this.executorProvider, this.sessionRepositoryProvider, this.coroutineContextProvider, this.loggerProvider);
            this.configProvider = DoubleCheck.provider(ModuleProvider.create());
            // coreProvider depends on configProvider, the memoized ModuleProvider assigned just
            // above.
            this.coreProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.l_2.a(this.configProvider));
            // Must come before sheetConfigProvider and tokenProvider, which read it;
            // initializeViewDependencies also reuses it.
            this.configurationProvider = InstanceFactory.create(configuration);
            this.sheetConfigProvider = DoubleCheck.provider(PublishableKeyFactory.create(this.configurationProvider));
            this.tokenProvider = DoubleCheck.provider(ConfigStringFactory.create(this.configurationProvider));
            // Combines the two configuration-derived strings; contextProvider on the next line
            // turns this into a RequestContext.
            this.optionsProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.k_2.a(this.sheetConfigProvider, this.tokenProvider));
            this.contextProvider = DoubleCheck.provider(RequestOptionsFactory.create(this.optionsProvider));
            this.workContextProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.e_2.a());
            // Positionally these fill SyncRepositoryFactory's executor, options, context, locale
            // and logger parameters, in that order, so reordering them changes which value each
            // parameter receives.
            this.syncProvider = DoubleCheck.provider(SyncRepositoryFactory.create(this.cacheProvider, this.coreProvider, this.contextProvider, this.workContextProvider, this.loggerProvider));
            this.storeProvider = com.stripe.android.financialconnections.di.d_2.a(this.applicationProvider);
            // repositoryProvider is unwrapped, but its only consumer in this class is
            // sessionApiProvider, which memoizes the result.
            this.repositoryProvider = CoreRepository.create(this.cacheProvider, this.contextProvider, this.storeProvider, this.coreProvider);
            this.sessionApiProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.b_2.a(this.repositoryProvider));
            // cacheSourceProvider is unwrapped and is consumed only through the memoized
            // repositoryCacheProvider.
            this.cacheSourceProvider = CacheSource.create(this.loggerProvider, this.clockProvider);
            this.repositoryCacheProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.i_2.a(this.cacheSourceProvider));
            // Reads both the Application and the memoized sheetConfigProvider, so both must
            // already be assigned.
            this.storageProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.a_2.a(this.applicationProvider, this.sheetConfigProvider));
            // coordinatorProvider is unwrapped; accountsProvider in the next pass memoizes what it
            // builds.
            this.coordinatorProvider = CoordinatorFactory.create(this.repositoryCacheProvider, this.storageProvider, this.clockProvider);
        }

        /**
         * Must run after initializeDependencies: it reads coordinatorProvider, syncProvider,
         * configurationProvider, publishableKeyProvider, applicationProvider, executorProvider,
         * loggerProvider and workContextProvider, all of which would still be null if the order
         * were reversed.
         */
        public final void initializeViewDependencies(
            AppDependencies parentComponent,
            Application application,
            p0_2 owner,
            FinancialConnectionsSheetState state,
            FinancialConnectionsSheetConfiguration configuration) {
            this.accountsProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.c_2.a(this.coordinatorProvider));
            // Unwrapped; it is consumed by syncHolderProvider and pollerProvider, which then
            // differ in caching: the holder is memoized, while the poller factory receives this
            // raw provider.
            this.syncCoordinatorProvider = SyncCoordinator.create(this.syncProvider, this.configurationProvider, this.publishableKeyProvider);
            this.dataSourceProvider = DataSource2.create(this.applicationProvider);
            // Only the memoized holder is passed on, so EventStore and its users share one
            // DataSource2 result.
            this.dataSourceHolderProvider = DoubleCheck.provider(this.dataSourceProvider);
            this.syncHolderProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.n_2.a(this.syncCoordinatorProvider));
            // Receives the memoized data-source and sync holders, so each built store reuses those
            // same objects.
            this.eventStoreProvider = EventStore.create(this.applicationProvider, this.executorProvider, this.loggerProvider, this.dataSourceHolderProvider, this.syncHolderProvider);
            // pollerProvider takes this holder, not eventStoreProvider, so the poller sees one
            // shared store.
            this.eventStoreHolder = DoubleCheck.provider(this.eventStoreProvider);
            this.pollerProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.j_2.a(this.applicationProvider, this.syncCoordinatorProvider, this.workContextProvider, this.configurationProvider, this.eventStoreHolder));
            this.nativeAuthCoordinatorProvider = DoubleCheck.provider(NativeAuthFlow.create());
            this.navigatorProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.m_2.a());
        }

        /**
         * New tracker on every call; no caching.
         */
        public final AnalyticsTracker provideAnalyticsTracker() {
            return new AnalyticsTracker(this.application);
        }

        public final UiLogger provideLogger() {
            // New UiLogger per call; it is used only by provideNavigationCoordinator.
            return new UiLogger(this.application);
        }

        public final FetchFinancialConnectionsSession provideFetchSession() {
            // Builds its own fetch-accounts helper through provideFetchAccounts, sharing the
            // memoized SessionService with it.
            return new FetchFinancialConnectionsSession(provideFetchAccounts(), (SessionService) this.sessionApiProvider.get());
        }

        public final FetchFinancialConnectionsSessionForToken provideFetchSessionForToken() {
            return new FetchFinancialConnectionsSessionForToken((SessionService) this.sessionApiProvider.get());
        }

        public final FetchPaginatedAccountsForSession provideFetchAccounts() {
            return new FetchPaginatedAccountsForSession((SessionService) this.sessionApiProvider.get());
        }

        public final NavigationCoordinator provideNavigationCoordinator() {
            // The poller is memoized and so shared, while the logger is new on each call.
            return new NavigationCoordinator((PollingCoordinator) this.pollerProvider.get(), provideLogger());
        }

        public final GetOrFetchSync provideGetOrFetchSync() {
            // Passes the configuration field directly; it is the same object that
            // configurationProvider wraps.
            return new GetOrFetchSync((SyncResponseHandler) this.syncProvider.get(), this.configuration, (String) this.publishableKeyProvider.get());
        }

        public SheetComponentImpl(AppDependencies parentComponent,
                                   Application application,
                                   p0_2 owner,
                                   FinancialConnectionsSheetState state,
                                   FinancialConnectionsSheetConfiguration configuration) {
            // The fields are assigned before the initialize calls because the provide methods and
            // getViewModel read application, configuration, owner, state and parentComponent.
            this.owner = owner;
            this.configuration = configuration;
            this.parentComponent = parentComponent;
            this.application = application;
            this.state = state;
            // Runs first so that initializeViewDependencies on the next line finds every provider
            // it reads already assigned.
            initializeDependencies(parentComponent, application, owner, state, configuration);
            initializeViewDependencies(parentComponent, application, owner, state, configuration);
        }
    }
}
