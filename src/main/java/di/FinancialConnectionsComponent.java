/*
 * Assembles the object graph for the native Financial Connections screens. ComponentBuilder
 * collects six inputs, and build() passes them to a ComponentImpl, whose constructor turns each
 * input into a provider and chains providers into the factories behind each screen's view model.
 * Six initializer methods fill the provider fields in a fixed order, because each one reads fields
 * that the earlier ones assigned. Providers wrapped in DoubleCheck act as per-component
 * singletons, so the screen factories and the injected activity share one logger, one image loader
 * and one repository. The accessor methods then hand out the sheet view model, the per-screen
 * factories and activity injection.
 */
package di;

import android.app.Application;

import androidx.lifecycle.p0_2;

import com.stripe.android.financialconnections.FinancialConnectionsSheetConfiguration;
import com.stripe.android.financialconnections.features.accountpicker.AccountPickerViewModel;
import com.stripe.android.financialconnections.features.accountupdate.AccountUpdateRequiredViewModel;
import com.stripe.android.financialconnections.features.attachpayment.AttachPaymentViewModel;
import com.stripe.android.financialconnections.features.consent.ConsentViewModel;
import com.stripe.android.financialconnections.features.error.ErrorViewModel;
import com.stripe.android.financialconnections.features.exit.ExitViewModel;
import com.stripe.android.financialconnections.features.institutionpicker.InstitutionPickerViewModel;
import com.stripe.android.financialconnections.features.linkaccountpicker.LinkAccountPickerViewModel;
import com.stripe.android.financialconnections.features.linkstepupverification.LinkStepUpVerificationViewModel;
import com.stripe.android.financialconnections.features.manualentry.ManualEntryViewModel;
import com.stripe.android.financialconnections.features.manualentrysuccess.ManualEntrySuccessViewModel;
import com.stripe.android.financialconnections.features.networkinglinkloginwarmup.NetworkingLinkLoginWarmupViewModel;
import com.stripe.android.financialconnections.features.networkinglinksignup.NetworkingLinkSignupViewModel;
import com.stripe.android.financialconnections.features.networkinglinkverification.NetworkingLinkVerificationViewModel;
import com.stripe.android.financialconnections.features.networkingsavetolinkverification.NetworkingSaveToLinkVerificationViewModel;
import com.stripe.android.financialconnections.features.notice.NoticeSheetViewModel;
import com.stripe.android.financialconnections.features.partnerauth.PartnerAuthViewModel;
import com.stripe.android.financialconnections.features.reset.ResetViewModel;
import com.stripe.android.financialconnections.features.streamlinedconsent.IDConsentContentViewModel;
import com.stripe.android.financialconnections.features.success.SuccessViewModel;
import com.stripe.android.financialconnections.model.SynchronizeSessionResponse;
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeViewModel;
import com.stripe.android.financialconnections.ui.FinancialConnectionsSheetNativeActivity;
import com.stripe.android.uicore.image.StripeImageLoader;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ol.q_2;

import di.a0_2;
import di.b0_2;
import di.c0_2;
import di.d0_2;
import di.e0_2;
import di.f0_2;
import di.j0_2;
import di.l_2;
import di.m_2;
import di.n_2;
import di.o_2;
import di.p_2;
import di.u_2;
import di.w_2;
import di.x_2;
import di.y_2;
import di.z_2;

import zk.a1_2;
import zk.c1_2;
import zk.e1_2;
import zk.f1_2;
import zk.g0_2;
import zk.h1_2;
import zk.i0_2;
import zk.j1_2;
import zk.l0_2;
import zk.l1_2;
import zk.r0_2;
import zk.t0_2;
import zk.v0_2;
import zk.w0_2;
import zk.x0_2;
import zk.y0_2;

/**
 * Dependency graph of the native Financial Connections flow: wires the providers
 * behind every screen's view model factory and injects the host activity.
 */
public abstract class FinancialConnectionsComponent {

   /**
    * Each call returns a fresh builder with all six inputs unset. Components built from different
    * builders share no cached instances.
    */
   public static u_2.a_2 builder() {
      return new ComponentBuilder();
   }

   /**
    * Every setter except e rejects null at the call, because Preconditions.checkNotNull throws
    * NullPointerException, so a bad argument fails where it is passed rather than later. Each
    * setter returns this for chaining, and calling the same setter again overwrites the earlier
    * value.
    */
   public static final class ComponentBuilder implements u_2.a_2 {
      /**
       * Plain public fields that build() reads directly. Each stays null until its setter runs.
       */
      public SynchronizeSessionResponse response;
      public p0_2 stateStore;
      public Application application;
      public com.stripe.android.financialconnections.presentation.b_2 nativeViewModel;
      public FinancialConnectionsSheetConfiguration configuration;
      public j0_2 parentComponent;

      public ComponentBuilder() {
      }

      @Override
      public ComponentBuilder b(p0_2 stateStore) {
         this.stateStore = Preconditions.checkNotNull(stateStore);
         return this;
      }

      @Override
      public ComponentBuilder a(Application application) {
         this.application = Preconditions.checkNotNull(application);
         return this;
      }

      @Override
      public ComponentBuilder d(FinancialConnectionsSheetConfiguration configuration) {
         this.configuration = Preconditions.checkNotNull(configuration);
         return this;
      }

      @Override
      public ComponentBuilder f(com.stripe.android.financialconnections.presentation.b_2 nativeViewModel) {
         this.nativeViewModel = Preconditions.checkNotNull(nativeViewModel);
         return this;
      }

      // The session response is optional, so it is not null-checked.
      @Override
      public ComponentBuilder e(SynchronizeSessionResponse response) {
         // A null stored here later reaches InstanceFactory.createNullable in
         // initializeRepositories, which accepts it. The other inputs go through
         // InstanceFactory.create instead.
         this.response = response;
         return this;
      }

      @Override
      public ComponentBuilder c(j0_2 parentComponent) {
         this.parentComponent = Preconditions.checkNotNull(parentComponent);
         return this;
      }

      @Override
      public u_2 build() {
         // Five of the six inputs are required, and checkBuilderRequirement throws
         // IllegalStateException naming the missing type. For example, calling build() without
         // ever calling c(...) fails here, before any provider exists. The response is the only
         // input left unchecked.
         Preconditions.checkBuilderRequirement(this.stateStore, p0_2.class);
         Preconditions.checkBuilderRequirement(this.application, Application.class);
         Preconditions.checkBuilderRequirement(this.nativeViewModel, com.stripe.android.financialconnections.presentation.b_2.class);
         Preconditions.checkBuilderRequirement(this.configuration, FinancialConnectionsSheetConfiguration.class);
         Preconditions.checkBuilderRequirement(this.parentComponent, j0_2.class);
         // Each build() creates a new ComponentImpl. The DoubleCheck wrappers live inside that
         // instance, so two builds from one builder share the inputs but none of the cached
         // singletons.
         return new ComponentImpl(this.parentComponent, this.response, this.stateStore, this.application, this.nativeViewModel, this.configuration);
      }
   }

   /**
    * Keeps one field per binding. Objects behind DoubleCheck providers are created lazily on the
    * first get() and then reused for the life of this instance.
    */
   public static final class ComponentImpl implements u_2 {
      /**
       * Refers to this same object. It is assigned first in the constructor because
       * initializeCoreBindings wraps it as componentProvider.
       */
      public final ComponentImpl self;
      /**
       * Kept outside the provider graph so that createSdkAnalytics can build directly from it.
       */
      public final Application application;

      /**
       * Raw, untyped Provider fields. A field is usable only after the initializer that assigns it
       * has run, and several are assigned inside the argument list of the call that first uses
       * them.
       */
      public Provider contextProvider;
      public Provider loggerProvider;
      public Provider applicationProvider;
      public Provider imageLoaderProvider;
      public Provider componentProvider;
      public Provider storeProvider;
      public Provider builderProvider;
      public Provider clockProvider;
      public Provider apiRequestFactoryProvider;
      public Provider keyProvider;
      public Provider sessionRepositoryProvider;
      public Provider cacheFactoryProvider;
      public Provider stateSourceProvider;
      public Provider stateProvider;
      public Provider storeStateFactory;
      public Provider storeStateProvider;
      public Provider nativeViewModelProvider;
      public Provider navigatorProvider;
      public Provider configurationProvider;
      public Provider clientBuilderProvider;
      public Provider configDetailsProvider;
      public Provider apiProvider;
      public Provider managerFactory;
      public Provider managerProvider;
      public Provider cacheHelperProvider;

      /**
       * This group is assigned in initializeRepositories, except the last one, accountsProvider,
       * which the consent and link-account factories read later.
       */
      public Provider syncResponseProvider;
      public Provider repositoryProvider;
      public Provider tokenProvider;
      public Provider dispatcherProvider;
      public Provider eventStoreFactory;
      public Provider eventStoreProvider;
      public Provider eventTrackerProvider;
      public Provider dataSourceFactory;
      public Provider dataSourceProvider;
      public Provider analyticsProvider;
      public Provider analyticsHelperProvider;
      public Provider nativeAuthFlowProvider;
      public Provider sessionFactory;
      public Provider sessionProvider;
      public Provider sessionStoreProvider;
      public Provider pickerProvider;
      public Provider customerSessionProvider;
      public Provider requestProvider;
      public Provider cachedStoreStateProvider;
      public Provider nativeConfigFactory;
      public Provider networkingRepositoryProvider;
      public Provider workflowProvider;
      public Provider productProvider;
      public Provider sheetViewModelProvider;
      public Provider accountsProvider;

      /**
       * Assigned in initializeDataSources. The store readers here, such as storeFlagProvider,
       * storeValueProvider and storeErrorProvider, each wrap the one stateStore instance.
       */
      public Provider activityHelperProvider;
      public Provider storeFlagProvider;
      public Provider storeValueProvider;
      public Provider noticePresenterProvider;
      public Provider parentDependencyProvider;
      public Provider consentRepoProvider;
      public Provider sessionSynchronizerProvider;
      public Provider consentStateProvider;
      /**
       * Each factory-typed field keeps the concrete factory that was passed to its feature's
       * static b(...). The wrapped result goes into the Provider field that follows it.
       */
      public el.o_2 consentViewModelFactory;
      public Provider consentViewModelProvider;
      public vl.j_2 idConsentViewModelFactory;
      public Provider streamlinedConsentViewModelProvider;
      public Provider settingsProvider;
      public Provider institutionListProvider;
      public Provider institutionApiProvider;
      public Provider institutionSearchProvider;
      public Provider institutionFeaturedProvider;
      public Provider storeErrorProvider;
      public Provider handlerProvider;
      public Provider sessionUpdateProvider;
      public jl.c0_2 institutionPickerViewModelFactory;
      public Provider institutionPickerViewModelProvider;
      public Provider storeAccountsProvider;
      public Provider storeConfigProvider;
      public Provider accountRepositoryProvider;

      /**
       * Assigned in initializeSessionFeatures. Later initializers also read
       * paymentAccountProvider, cachedAccountsProvider and linkedAccountsProvider from this group.
       */
      public Provider storeDataProvider;
      public Provider accountDataProvider;
      public Provider accountPollProvider;
      public Provider accountSelectionProvider;
      public Provider accountMergeProvider;
      public al.s_2 accountPickerViewModelFactory;
      public Provider accountPickerViewModelProvider;
      public Provider paymentAccountProvider;
      public Provider cachedAccountsProvider;
      public ml.t_2 manualEntryViewModelFactory;
      public Provider manualEntryViewModelProvider;
      public nl.f_2 manualEntrySuccessViewModelFactory;
      public Provider manualEntrySuccessViewModelProvider;
      public Provider authSessionCreateProvider;
      public Provider authSessionCancelProvider;
      public Provider authSessionRetrieveProvider;
      public Provider authSessionCompleteProvider;
      public Provider browserProvider;
      public Provider authEventsProvider;
      public Provider authSessionAuthorizeProvider;
      public tl.p_2 jalleLorViewModelFactory;
      public Provider jalleLorViewModelProvider;
      public Provider linkedAccountsProvider;
      public wl.w_2 successViewModelFactory;
      public Provider successViewModelProvider;

      /**
       * Assigned in initializeAttachFeatures. The verification and consumer-lookup providers at
       * the end of this group are shared with initializeLinkFeatures.
       */
      public cl.j_2 attachPaymentViewModelFactory;
      public Provider attachPaymentViewModelProvider;
      public Provider sessionResetProvider;
      public ul.h_2 resetViewModelFactory;
      public Provider resetViewModelProvider;
      public gl.i_2 errorViewModelFactory;
      public Provider errorViewModelProvider;
      public hl.h_2 exitViewModelFactory;
      public Provider exitViewModelProvider;
      public sl.g_2 noticeSheetViewModelFactory;
      public Provider noticeSheetViewModelProvider;
      public Provider consumerSessionProvider;
      public Provider linkSignupProvider;
      public Provider networkingSignupProvider;
      public Provider signupHandlerProvider;
      public pl.a0_2 networkingLinkSignupViewModelFactory;
      public Provider networkingLinkSignupViewModelProvider;
      public Provider networkingLoginProvider;
      public q_2 networkingLinkLoginWarmupViewModelFactory;
      public Provider networkingLinkLoginWarmupViewModelProvider;
      public Provider verificationStartProvider;
      public Provider verificationConfirmProvider;
      public Provider consumerLookupProvider;
      public ql.n_2 networkingLinkVerificationViewModelFactory;
      public Provider networkingLinkVerificationViewModelProvider;

      /**
       * Assigned last, in initializeLinkFeatures. Nothing else reads these fields except the
       * accessors m(), f(), h() and v().
       */
      public rl.n_2 networkingSaveToLinkVerificationViewModelFactory;
      public Provider networkingSaveToLinkVerificationViewModelProvider;
      public Provider networkedAccountsProvider;
      public Provider selectAccountsProvider;
      public kl.t_2 linkAccountPickerViewModelFactory;
      public Provider linkAccountPickerViewModelProvider;
      public Provider stepUpSessionProvider;
      public ll.p_2 linkStepUpVerificationViewModelFactory;
      public Provider linkStepUpVerificationViewModelProvider;
      public bl.i_2 accountUpdateRequiredViewModelFactory;
      public Provider accountUpdateRequiredViewModelProvider;

      /**
       * The six initializers communicate only through the component's fields, with each reading
       * providers stored by the ones before it. For example, initializeAttachFeatures passes
       * linkedAccountsProvider and paymentAccountProvider, which only initializeSessionFeatures
       * assigns. Swapping two of these calls would hand null fields to the factory methods.
       */
      public ComponentImpl(final j0_2 parentComponentParam, final SynchronizeSessionResponse response, final p0_2 stateStore, final Application applicationParam, final com.stripe.android.financialconnections.presentation.b_2 nativeViewModel, final FinancialConnectionsSheetConfiguration configuration) {
         // Must come before the initializers. initializeCoreBindings wraps this.self in
         // componentProvider, so assigning it later would give that wrapper null.
         this.self = this;
         this.application = applicationParam;
         this.initializeCoreBindings(parentComponentParam, response, stateStore, applicationParam, nativeViewModel, configuration);
         this.initializeRepositories(parentComponentParam, response, stateStore, applicationParam, nativeViewModel, configuration);
         this.initializeDataSources(parentComponentParam, response, stateStore, applicationParam, nativeViewModel, configuration);
         this.initializeSessionFeatures(parentComponentParam, response, stateStore, applicationParam, nativeViewModel, configuration);
         this.initializeAttachFeatures(parentComponentParam, response, stateStore, applicationParam, nativeViewModel, configuration);
         this.initializeLinkFeatures(parentComponentParam, response, stateStore, applicationParam, nativeViewModel, configuration);
      }

      /**
       * Builds the base providers from the raw inputs. Every later initializer builds on these
       * providers: the logger, the image loader, the request factory, the state holders, the
       * navigator, the API client and managerProvider.
       */
      public final void initializeCoreBindings(final j0_2 parentComponent, final SynchronizeSessionResponse response, final p0_2 stateStore, final Application app, final com.stripe.android.financialconnections.presentation.b_2 nativeViewModel, final FinancialConnectionsSheetConfiguration config) {
         // The inner assignment both stores contextProvider and passes it on. As a result, the
         // memoized logger is built from the memoized context provider, and every later consumer
         // of loggerProvider receives the same cached instance.
         this.loggerProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.f_2.a(this.contextProvider = DoubleCheck.provider(n_2.a())));
         // applicationProvider simply hands back the given Application. The image loader built
         // from it is memoized.
         this.imageLoaderProvider = DoubleCheck.provider(f0_2.a(this.applicationProvider = InstanceFactory.create(app)));
         // Exposes the component itself as a binding. The sheet view model factory in
         // initializeRepositories receives it as an input.
         this.componentProvider = InstanceFactory.create(this.self);
         this.storeProvider = InstanceFactory.create(stateStore);
         this.builderProvider = DoubleCheck.provider(zk.e0_2.a());
         // clockProvider is created inline and memoized. The request factory built from it and the
         // logger is also memoized and is reused by the session cache and the data sources.
         this.apiRequestFactoryProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.g_2.a(this.clockProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.h_2.a()), this.loggerProvider));
         // sessionRepositoryProvider and cacheFactoryProvider are not wrapped in DoubleCheck here,
         // so this component adds no caching to them.
         this.sessionRepositoryProvider = vk.g_2.a(this.keyProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.o_2.a()), this.loggerProvider);
         this.cacheFactoryProvider = im.c_2.a(this.apiRequestFactoryProvider, this.sessionRepositoryProvider, this.keyProvider, this.loggerProvider);
         // stateSourceProvider is assigned inline. It is read again by customerSessionProvider in
         // initializeRepositories, so it must exist before that method runs.
         this.stateProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.l_2.a(this.stateSourceProvider = DoubleCheck.provider(l_2.a())));
         // The unwrapped factory is also kept in storeStateFactory, so that initializeRepositories
         // can wrap it a second time.
         this.storeStateProvider = DoubleCheck.provider(this.storeStateFactory = km.q_2.a(this.storeProvider));
         // navigatorProvider depends only on the native view model instance that was passed to the
         // builder.
         this.navigatorProvider = r0_2.a(this.nativeViewModelProvider = InstanceFactory.create(nativeViewModel));
         // The client builder and, on the next line, the config details both derive from the same
         // configuration instance. apiProvider combines the two.
         this.clientBuilderProvider = DoubleCheck.provider(o_2.a(this.configurationProvider = InstanceFactory.create(config)));
         this.configDetailsProvider = DoubleCheck.provider(p_2.a(this.configurationProvider));
         this.apiProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.k_2.a(this.clientBuilderProvider, this.configDetailsProvider));
         // managerFactory holds the unwrapped factory. Later initializers read only
         // managerProvider, its memoized form, which combines the store state, the navigator and
         // the API.
         this.managerProvider = DoubleCheck.provider(this.managerFactory = lm.e_2.a(this.storeStateProvider, this.navigatorProvider, this.apiProvider));
         this.cacheHelperProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.e_2.a());
      }

      /**
       * Builds the data layer over the core providers: the repository, event and analytics
       * tracking, the session, the networking repository, and finally the top-level sheet view
       * model.
       */
      public final void initializeRepositories(final j0_2 parentComponent, final SynchronizeSessionResponse response, final p0_2 stateStore, final Application app, final com.stripe.android.financialconnections.presentation.b_2 nativeViewModel, final FinancialConnectionsSheetConfiguration config) {
         // createNullable accepts the optional response, so get() on this provider returns null
         // whenever the builder's e(...) received null or was never called.
         this.syncResponseProvider = InstanceFactory.createNullable(response);
         this.repositoryProvider = DoubleCheck.provider(e0_2.a(this.cacheFactoryProvider, this.stateProvider, this.managerProvider, this.cacheHelperProvider, this.loggerProvider, this.syncResponseProvider));
         this.tokenProvider = DoubleCheck.provider(m_2.a(this.applicationProvider));
         // dispatcherProvider itself is not memoized. eventTrackerProvider and analyticsProvider
         // wrap their own consumers of it in DoubleCheck, so those consumers are built only once
         // per component.
         this.dispatcherProvider = zk.s_2.a(this.repositoryProvider, this.configurationProvider, this.tokenProvider);
         this.eventStoreProvider = DoubleCheck.provider(this.eventStoreFactory = jk.u_2.a(this.applicationProvider));
         this.eventTrackerProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.n_2.a(this.dispatcherProvider));
         this.dataSourceProvider = DoubleCheck.provider(this.dataSourceFactory = jk.k_2.a(this.applicationProvider, this.apiRequestFactoryProvider, this.loggerProvider, this.eventStoreProvider, this.eventTrackerProvider));
         this.analyticsProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.j_2.a(this.applicationProvider, this.dispatcherProvider, this.cacheHelperProvider, this.configurationProvider, this.dataSourceProvider));
         this.analyticsHelperProvider = qm.q_2.a(this.loggerProvider, this.analyticsProvider);
         this.nativeAuthFlowProvider = com.stripe.android.financialconnections.di.d_2.a(this.applicationProvider);
         // Two layers are built here. km.n_2 makes the factory, which is kept unwrapped in
         // sessionFactory, and di.b_2 wraps that factory before DoubleCheck memoizes the result.
         this.sessionProvider = DoubleCheck.provider(com.stripe.android.financialconnections.di.b_2.a(this.sessionFactory = km.n_2.a(this.cacheFactoryProvider, this.managerProvider, this.nativeAuthFlowProvider, this.stateProvider)));
         this.sessionStoreProvider = zk.p_2.a(this.sessionProvider);
         this.pickerProvider = zk.g_2.a(this.sessionProvider, this.sessionStoreProvider, this.configurationProvider);
         this.customerSessionProvider = DoubleCheck.provider(w_2.a(this.stateSourceProvider, this.apiRequestFactoryProvider));
         this.requestProvider = y_2.a(this.cacheFactoryProvider, this.apiProvider, this.stateProvider);
         // This is a second DoubleCheck over the same storeStateFactory, and it caches
         // independently of storeStateProvider. The networking repository can therefore receive a
         // different store-state object from the one the other consumers of storeStateProvider
         // receive.
         this.cachedStoreStateProvider = DoubleCheck.provider(this.storeStateFactory);
         this.nativeConfigFactory = x_2.a(this.nativeViewModelProvider);
         // Takes nine providers, all assigned earlier in this method or in initializeCoreBindings,
         // which is why this method must follow that one.
         this.networkingRepositoryProvider = DoubleCheck.provider(c0_2.a(this.customerSessionProvider, this.managerProvider, this.requestProvider, this.cachedStoreStateProvider, this.cacheHelperProvider, this.loggerProvider, this.navigatorProvider, this.nativeAuthFlowProvider, this.nativeConfigFactory));
         this.workflowProvider = zk.o0_2.a(this.networkingRepositoryProvider, this.sessionProvider, this.storeStateProvider, this.nativeConfigFactory);
         this.productProvider = DoubleCheck.provider(or.l_2.a());
         // The sheet view model is memoized, so a() returns one instance for the life of the
         // component. Its eleven inputs include componentProvider, which makes the component
         // itself part of the view model's inputs.
         this.sheetViewModelProvider = DoubleCheck.provider(jm.n_2.a(this.componentProvider, this.storeProvider, this.builderProvider, this.analyticsHelperProvider, this.pickerProvider, this.workflowProvider, this.analyticsProvider, this.loggerProvider, this.productProvider, this.tokenProvider, this.nativeViewModelProvider));
         this.accountsProvider = zk.b_2.a(this.repositoryProvider, this.configurationProvider);
      }

      /**
       * Wires the consent, streamlined consent and institution picker screens, along with the
       * store readers that later screens use. The parent component is read only here, through
       * ParentDependencyProvider.
       */
      public final void initializeDataSources(final j0_2 parentComponent, final SynchronizeSessionResponse response, final p0_2 stateStore, final Application app, final com.stripe.android.financialconnections.presentation.b_2 nativeViewModel, final FinancialConnectionsSheetConfiguration config) {
         this.activityHelperProvider = mm.o_2.a(this.analyticsHelperProvider, this.analyticsProvider, this.loggerProvider);
         // storeFlagProvider and storeValueProvider are separate memoized readers over the same
         // stateStore instance, and both feed the notice presenter.
         this.storeFlagProvider = DoubleCheck.provider(km.o_2.a(this.storeProvider));
         this.storeValueProvider = DoubleCheck.provider(km.a_2.a(this.storeProvider));
         this.noticePresenterProvider = sl.h_2.a(this.productProvider, this.storeFlagProvider, this.storeValueProvider);
         // ParentDependencyProvider is not wrapped in DoubleCheck, so each get() queries the
         // parent component again.
         this.consentRepoProvider = w0_2.a(this.parentDependencyProvider = new ParentDependencyProvider(parentComponent), this.analyticsProvider);
         this.sessionSynchronizerProvider = zk.z_2.a(this.applicationProvider, this.consentRepoProvider, this.networkingRepositoryProvider, this.configurationProvider);
         this.consentStateProvider = a0_2.a(this.nativeViewModelProvider);
         // This is the pattern used for every screen. The code builds the feature's factory from
         // existing providers, keeps it in its field, and passes it to the feature's static
         // b(...), whose result becomes the Provider that an accessor returns.
         this.consentViewModelProvider = com.stripe.android.financialconnections.features.consent.d_2.b(this.consentViewModelFactory = el.o_2.a(this.builderProvider, this.accountsProvider, this.dispatcherProvider, this.productProvider, this.analyticsProvider, this.activityHelperProvider, this.loggerProvider, this.noticePresenterProvider, this.sessionSynchronizerProvider, this.navigatorProvider, this.consentStateProvider));
         this.streamlinedConsentViewModelProvider = com.stripe.android.financialconnections.features.streamlinedconsent.e_2.b(this.idConsentViewModelFactory = vl.j_2.a(this.builderProvider, this.accountsProvider, this.dispatcherProvider, this.productProvider, this.analyticsProvider, this.activityHelperProvider, this.noticePresenterProvider));
         this.settingsProvider = l0_2.a(this.repositoryProvider, this.configurationProvider, this.tokenProvider);
         this.institutionListProvider = e1_2.a(this.repositoryProvider, this.configurationProvider);
         // institutionApiProvider is memoized and shared by the search provider and the
         // featured-institutions provider on the next line.
         this.institutionSearchProvider = a1_2.a(this.institutionApiProvider = DoubleCheck.provider(d0_2.a(this.cacheFactoryProvider, this.managerProvider, this.stateProvider)));
         this.institutionFeaturedProvider = zk.m_2.a(this.institutionApiProvider);
         // storeErrorProvider is created inline here. The error screen in initializeAttachFeatures
         // reads it again, and handlerProvider is passed to the signup, login and verification
         // screens.
         this.handlerProvider = zk.p0_2.a(this.storeErrorProvider = DoubleCheck.provider(km.h_2.a(this.storeProvider)), this.analyticsProvider, this.builderProvider, this.loggerProvider, this.productProvider);
         this.sessionUpdateProvider = l1_2.a(this.repositoryProvider);
         // The institution picker factory takes twelve raw providers. Because they all share one
         // type, a swap in this argument list would still compile and would fail only when get()
         // casts a result.
         this.institutionPickerViewModelProvider = com.stripe.android.financialconnections.features.institutionpicker.c_2.b(this.institutionPickerViewModelFactory = jl.c0_2.a(this.configurationProvider, this.settingsProvider, this.institutionListProvider, this.dispatcherProvider, this.institutionSearchProvider, this.institutionFeaturedProvider, this.analyticsProvider, this.handlerProvider, this.productProvider, this.sessionUpdateProvider, this.loggerProvider, this.builderProvider));
         this.storeAccountsProvider = DoubleCheck.provider(km.b_2.a(this.storeProvider, this.loggerProvider));
         this.storeConfigProvider = DoubleCheck.provider(km.r_2.a(this.storeProvider));
         // Memoized, so the account picker, manual entry, success, attach-payment and link screens
         // all share one account repository per component.
         this.accountRepositoryProvider = DoubleCheck.provider(b0_2.a(this.cacheFactoryProvider, this.managerProvider, this.stateProvider, this.loggerProvider, this.storeProvider));
      }

      /**
       * Wires the account picker, manual entry, partner authorization and success screens. It
       * depends on storeAccountsProvider, storeConfigProvider and accountRepositoryProvider, which
       * initializeDataSources assigns.
       */
      public final void initializeSessionFeatures(final j0_2 parentComponent, final SynchronizeSessionResponse response, final p0_2 stateStore, final Application app, final com.stripe.android.financialconnections.presentation.b_2 nativeViewModel, final FinancialConnectionsSheetConfiguration config) {
         // storeDataProvider is created inline and memoized. The partner-auth, attach-payment and
         // account-update factories also receive it.
         this.accountDataProvider = t0_2.a(this.storeDataProvider = DoubleCheck.provider(km.e_2.a(this.storeProvider, this.loggerProvider)));
         // accountPollProvider gathers seven providers from three earlier methods. The signup and
         // save-to-link screens in later initializers reuse it.
         this.accountPollProvider = y0_2.a(this.cacheHelperProvider, this.configurationProvider, this.storeAccountsProvider, this.storeConfigProvider, this.repositoryProvider, this.accountRepositoryProvider, this.accountDataProvider);
         this.accountSelectionProvider = c1_2.a(this.accountRepositoryProvider, this.configurationProvider);
         this.accountMergeProvider = i0_2.a(this.accountRepositoryProvider, this.configurationProvider);
         this.accountPickerViewModelProvider = com.stripe.android.financialconnections.features.accountpicker.e_2.b(this.accountPickerViewModelFactory = al.s_2.a(this.builderProvider, this.analyticsProvider, this.storeStateProvider, this.accountPollProvider, this.accountSelectionProvider, this.dispatcherProvider, this.productProvider, this.activityHelperProvider, this.loggerProvider, this.accountMergeProvider, this.noticePresenterProvider));
         // The attach-payment factory in initializeAttachFeatures also consumes
         // paymentAccountProvider, so this line must run first.
         this.paymentAccountProvider = g0_2.a(this.accountRepositoryProvider, this.storeStateProvider, this.storeAccountsProvider, this.configurationProvider);
         this.cachedAccountsProvider = j1_2.a(this.accountRepositoryProvider);
         this.manualEntryViewModelProvider = com.stripe.android.financialconnections.features.manualentry.b_2.b(this.manualEntryViewModelFactory = ml.t_2.a(this.builderProvider, this.paymentAccountProvider, this.storeConfigProvider, this.cachedAccountsProvider, this.analyticsProvider, this.dispatcherProvider, this.productProvider, this.loggerProvider));
         this.manualEntrySuccessViewModelProvider = com.stripe.android.financialconnections.features.manualentrysuccess.b_2.b(this.manualEntrySuccessViewModelFactory = nl.f_2.a(this.dispatcherProvider, this.storeConfigProvider, this.analyticsProvider, this.builderProvider));
         this.authSessionCreateProvider = zk.e_2.a(this.builderProvider, this.repositoryProvider, this.configurationProvider);
         this.authSessionCancelProvider = zk.d_2.a(this.builderProvider, this.repositoryProvider, this.configurationProvider);
         this.authSessionRetrieveProvider = x0_2.a(this.builderProvider, this.repositoryProvider, this.configurationProvider);
         this.authSessionCompleteProvider = zk.k0_2.a(this.repositoryProvider, this.loggerProvider, this.configurationProvider);
         this.browserProvider = wk.b_2.a(this.applicationProvider);
         this.authEventsProvider = zk.j0_2.a(this.sessionProvider, this.configurationProvider);
         this.authSessionAuthorizeProvider = v0_2.a(this.repositoryProvider, this.configurationProvider, this.tokenProvider);
         // The partner-auth factory takes eighteen providers. The order here must match the
         // parameter order of tl.p_2.a, because a swap between raw providers would still compile.
         this.jalleLorViewModelProvider = com.stripe.android.financialconnections.features.partnerauth.d_2.b(this.jalleLorViewModelFactory = tl.p_2.a(this.authSessionCreateProvider, this.settingsProvider, this.authSessionCancelProvider, this.authSessionRetrieveProvider, this.analyticsProvider, this.tokenProvider, this.analyticsHelperProvider, this.authSessionCompleteProvider, this.dispatcherProvider, this.browserProvider, this.handlerProvider, this.productProvider, this.authEventsProvider, this.loggerProvider, this.noticePresenterProvider, this.storeDataProvider, this.authSessionAuthorizeProvider, this.builderProvider));
         // linkedAccountsProvider is assigned inside this call. Later, the attach-payment,
         // networking signup, save-to-link and step-up factories read it.
         this.successViewModelProvider = com.stripe.android.financialconnections.features.success.c_2.b(this.successViewModelFactory = wl.w_2.a(this.linkedAccountsProvider = zk.r_2.a(this.accountRepositoryProvider, this.configurationProvider), this.dispatcherProvider, this.storeConfigProvider, this.analyticsProvider, this.loggerProvider, this.builderProvider));
      }

      /**
       * Wires the attach-payment, reset, error, exit, notice, signup, login warmup and link
       * verification screens. It must run after initializeSessionFeatures, whose providers it
       * passes on.
       */
      public final void initializeAttachFeatures(final j0_2 parentComponent, final SynchronizeSessionResponse response, final p0_2 stateStore, final Application app, final com.stripe.android.financialconnections.presentation.b_2 nativeViewModel, final FinancialConnectionsSheetConfiguration config) {
         this.attachPaymentViewModelProvider = com.stripe.android.financialconnections.features.attachpayment.a_2.b(this.attachPaymentViewModelFactory = cl.j_2.a(this.builderProvider, this.storeConfigProvider, this.paymentAccountProvider, this.analyticsProvider, this.linkedAccountsProvider, this.productProvider, this.dispatcherProvider, this.loggerProvider, this.accountDataProvider));
         // sessionResetProvider is created inline. Only the reset screen factory receives it.
         this.resetViewModelProvider = com.stripe.android.financialconnections.features.reset.a_2.b(this.resetViewModelFactory = ul.h_2.a(this.sessionResetProvider = zk.y_2.a(this.repositoryProvider, this.configurationProvider), this.builderProvider, this.analyticsProvider, this.productProvider, this.loggerProvider));
         this.errorViewModelProvider = com.stripe.android.financialconnections.features.error.b_2.b(this.errorViewModelFactory = gl.i_2.a(this.builderProvider, this.dispatcherProvider, this.storeErrorProvider, this.analyticsProvider, this.productProvider, this.loggerProvider));
         this.exitViewModelProvider = com.stripe.android.financialconnections.features.exit.c_2.b(this.exitViewModelFactory = hl.h_2.a(this.builderProvider, this.dispatcherProvider, this.builderProvider, this.analyticsProvider, this.productProvider, this.loggerProvider));
         this.noticeSheetViewModelProvider = com.stripe.android.financialconnections.features.notice.d_2.b(this.noticeSheetViewModelFactory = sl.g_2.a(this.builderProvider, this.productProvider, this.storeFlagProvider, this.activityHelperProvider));
         // consumerSessionProvider feeds both linkSignupProvider and the link verification factory
         // below.
         this.consumerSessionProvider = zk.n0_2.a(this.configurationProvider, this.networkingRepositoryProvider);
         this.linkSignupProvider = pl.b_2.a(this.networkingRepositoryProvider, this.consumerSessionProvider, this.consentRepoProvider, this.dispatcherProvider, this.productProvider, this.tokenProvider, this.handlerProvider);
         this.networkingSignupProvider = pl.c_2.a(this.networkingRepositoryProvider, this.dispatcherProvider, this.linkedAccountsProvider, this.consentRepoProvider, this.accountPollProvider, this.analyticsProvider, this.productProvider, this.tokenProvider, this.loggerProvider);
         // Combines the navigator with the two signup providers from the preceding lines, so those
         // lines must come first.
         this.signupHandlerProvider = z_2.a(this.navigatorProvider, this.linkSignupProvider, this.networkingSignupProvider);
         this.networkingLinkSignupViewModelProvider = com.stripe.android.financialconnections.features.networkinglinksignup.e_2.b(this.networkingLinkSignupViewModelFactory = pl.a0_2.a(this.builderProvider, this.sessionSynchronizerProvider, this.analyticsHelperProvider, this.analyticsProvider, this.dispatcherProvider, this.productProvider, this.loggerProvider, this.noticePresenterProvider, this.signupHandlerProvider, this.nativeConfigFactory, this.handlerProvider));
         this.networkingLoginProvider = zk.k_2.a(this.configurationProvider, this.repositoryProvider);
         this.networkingLinkLoginWarmupViewModelProvider = com.stripe.android.financialconnections.features.networkinglinkloginwarmup.b_2.b(this.networkingLinkLoginWarmupViewModelFactory = q_2.a(this.builderProvider, this.analyticsProvider, this.handlerProvider, this.dispatcherProvider, this.networkingLoginProvider, this.productProvider, this.sessionSynchronizerProvider, this.consentStateProvider, this.storeStateProvider));
         // verificationStartProvider, verificationConfirmProvider and consumerLookupProvider are
         // reused by the save-to-link and step-up screens in initializeLinkFeatures, which is one
         // reason that method runs last.
         this.verificationStartProvider = zk.h_2.a(this.networkingRepositoryProvider);
         this.verificationConfirmProvider = zk.d0_2.a(this.configurationProvider, this.repositoryProvider);
         this.consumerLookupProvider = h1_2.a(this.networkingRepositoryProvider);
         this.networkingLinkVerificationViewModelProvider = com.stripe.android.financialconnections.features.networkinglinkverification.b_2.b(this.networkingLinkVerificationViewModelFactory = ql.n_2.a(this.builderProvider, this.dispatcherProvider, this.verificationStartProvider, this.verificationConfirmProvider, this.productProvider, this.analyticsProvider, this.consumerLookupProvider, this.loggerProvider, this.navigatorProvider, this.consumerSessionProvider, this.storeStateProvider, this.handlerProvider));
      }

      /**
       * The last initializer, covering the save-to-link verification, link account picker, step-up
       * verification and account-update screens. Every input comes from fields that the earlier
       * methods set.
       */
      public final void initializeLinkFeatures(final j0_2 parentComponent, final SynchronizeSessionResponse response, final p0_2 stateStore, final Application app, final com.stripe.android.financialconnections.presentation.b_2 nativeViewModel, final FinancialConnectionsSheetConfiguration config) {
         this.networkingSaveToLinkVerificationViewModelProvider = com.stripe.android.financialconnections.features.networkingsavetolinkverification.b_2.b(this.networkingSaveToLinkVerificationViewModelFactory = rl.n_2.a(this.builderProvider, this.analyticsProvider, this.storeStateProvider, this.consumerLookupProvider, this.dispatcherProvider, this.verificationStartProvider, this.storeAccountsProvider, this.verificationConfirmProvider, this.linkedAccountsProvider, this.accountPollProvider, this.productProvider, this.loggerProvider));
         this.networkedAccountsProvider = zk.o_2.a(this.accountRepositoryProvider, this.configurationProvider);
         // selectAccountsProvider is shared by the link account picker and the step-up
         // verification factories.
         this.selectAccountsProvider = f1_2.a(this.configurationProvider, this.storeConfigProvider, this.accountRepositoryProvider);
         this.linkAccountPickerViewModelProvider = com.stripe.android.financialconnections.features.linkaccountpicker.d_2.b(this.linkAccountPickerViewModelFactory = kl.t_2.a(this.builderProvider, this.analyticsProvider, this.storeStateProvider, this.activityHelperProvider, this.networkedAccountsProvider, this.selectAccountsProvider, this.cachedAccountsProvider, this.dispatcherProvider, this.productProvider, this.loggerProvider, this.accountsProvider, this.noticePresenterProvider));
         this.stepUpSessionProvider = zk.b0_2.a(this.configurationProvider, this.repositoryProvider);
         this.linkStepUpVerificationViewModelProvider = com.stripe.android.financialconnections.features.linkstepupverification.b_2.b(this.linkStepUpVerificationViewModelFactory = ll.p_2.a(this.builderProvider, this.analyticsProvider, this.dispatcherProvider, this.consumerLookupProvider, this.storeStateProvider, this.verificationStartProvider, this.selectAccountsProvider, this.linkedAccountsProvider, this.stepUpSessionProvider, this.productProvider, this.loggerProvider));
         // The account-update factory reads storeValueProvider and storeDataProvider. These are
         // the same memoized store readers that the notice presenter and the partner-auth screen
         // use.
         this.accountUpdateRequiredViewModelProvider = com.stripe.android.financialconnections.features.accountupdate.a_2.b(this.accountUpdateRequiredViewModelFactory = bl.i_2.a(this.builderProvider, this.storeValueProvider, this.storeDataProvider, this.productProvider, this.analyticsProvider, this.sessionUpdateProvider, this.loggerProvider));
      }

      /**
       * Sets three members on the given activity: the shared logger and image loader from their
       * memoized providers, and a new object from createSdkAnalytics. It then returns the same
       * instance it received.
       */
      public final FinancialConnectionsSheetNativeActivity injectActivity(final FinancialConnectionsSheetNativeActivity instance) {
         mm.n_2.c(instance, (bk.c_2) this.loggerProvider.get());
         mm.n_2.b(instance, (StripeImageLoader) this.imageLoaderProvider.get());
         mm.n_2.a(instance, this.createSdkAnalytics());
         return instance;
      }

      /**
       * Not memoized. Each call builds a new object from the stored application, so every injected
       * activity gets its own.
       */
      public final wk.a_2 createSdkAnalytics() {
         return new wk.a_2(this.application);
      }

      @Override
      public FinancialConnectionsSheetNativeViewModel a() {
         // The sheet view model provider is memoized, so repeated calls on one component return
         // the same object.
         return (FinancialConnectionsSheetNativeViewModel) this.sheetViewModelProvider.get();
      }

      @Override
      public PartnerAuthViewModel.b_2 b() {
         // This provider is not wrapped in DoubleCheck here, so whether repeated calls share one
         // factory depends on the feature's own b(...).
         return (PartnerAuthViewModel.b_2) this.jalleLorViewModelProvider.get();
      }

      @Override
      public NetworkingLinkVerificationViewModel.b_2 c() {
         // Like the other accessors, this casts an untyped Provider result. If a field were ever
         // paired with the wrong accessor, the error would show only as a ClassCastException at
         // run time.
         return (NetworkingLinkVerificationViewModel.b_2) this.networkingLinkVerificationViewModelProvider.get();
      }

      @Override
      public AttachPaymentViewModel.b_2 d() {
         // Returns the attach-payment factory, which was wired from the providers that
         // initializeSessionFeatures set.
         return (AttachPaymentViewModel.b_2) this.attachPaymentViewModelProvider.get();
      }

      @Override
      public NetworkingLinkLoginWarmupViewModel.b_2 e() {
         return (NetworkingLinkLoginWarmupViewModel.b_2) this.networkingLinkLoginWarmupViewModelProvider.get();
      }

      @Override
      public LinkStepUpVerificationViewModel.b_2 f() {
         return (LinkStepUpVerificationViewModel.b_2) this.linkStepUpVerificationViewModelProvider.get();
      }

      @Override
      public ExitViewModel.b_2 g() {
         // The exit screen's factory, built in initializeAttachFeatures.
         return (ExitViewModel.b_2) this.exitViewModelProvider.get();
      }

      @Override
      public NetworkingSaveToLinkVerificationViewModel.b_2 h() {
         // Returns the save-to-link factory, whose verification providers are shared with the
         // step-up screen.
         return (NetworkingSaveToLinkVerificationViewModel.b_2) this.networkingSaveToLinkVerificationViewModelProvider.get();
      }

      @Override
      public AccountPickerViewModel.b_2 i() {
         return (AccountPickerViewModel.b_2) this.accountPickerViewModelProvider.get();
      }

      @Override
      public NetworkingLinkSignupViewModel.b_2 j() {
         return (NetworkingLinkSignupViewModel.b_2) this.networkingLinkSignupViewModelProvider.get();
      }

      @Override
      public ManualEntrySuccessViewModel.b_2 k() {
         return (ManualEntrySuccessViewModel.b_2) this.manualEntrySuccessViewModelProvider.get();
      }

      @Override
      public ResetViewModel.b_2 l() {
         return (ResetViewModel.b_2) this.resetViewModelProvider.get();
      }

      @Override
      public LinkAccountPickerViewModel.b_2 m() {
         return (LinkAccountPickerViewModel.b_2) this.linkAccountPickerViewModelProvider.get();
      }

      @Override
      public ManualEntryViewModel.b_2 n() {
         return (ManualEntryViewModel.b_2) this.manualEntryViewModelProvider.get();
      }

      @Override
      public SuccessViewModel.b_2 o() {
         // Returns the success factory. It shares linkedAccountsProvider with four other screen
         // factories.
         return (SuccessViewModel.b_2) this.successViewModelProvider.get();
      }

      @Override
      public ConsentViewModel.b_2 p() {
         // Returns the consent factory, wrapped by the consent feature's b(...) in
         // initializeDataSources.
         return (ConsentViewModel.b_2) this.consentViewModelProvider.get();
      }

      @Override
      public ErrorViewModel.b_2 q() {
         return (ErrorViewModel.b_2) this.errorViewModelProvider.get();
      }

      @Override
      public InstitutionPickerViewModel.b_2 r() {
         return (InstitutionPickerViewModel.b_2) this.institutionPickerViewModelProvider.get();
      }

      @Override
      public void s(final FinancialConnectionsSheetNativeActivity activity) {
         // Entry point for injecting the activity. The instance that injectActivity returns is
         // dropped, since the members are set in place.
         this.injectActivity(activity);
      }

      @Override
      public IDConsentContentViewModel.b_2 t() {
         return (IDConsentContentViewModel.b_2) this.streamlinedConsentViewModelProvider.get();
      }

      @Override
      public NoticeSheetViewModel.b_2 u() {
         return (NoticeSheetViewModel.b_2) this.noticeSheetViewModelProvider.get();
      }

      @Override
      public AccountUpdateRequiredViewModel.b_2 v() {
         // Returns the account-update factory, the last one wired in initializeLinkFeatures.
         return (AccountUpdateRequiredViewModel.b_2) this.accountUpdateRequiredViewModelProvider.get();
      }

      /** Supplies a dependency exposed by the parent component. */
      public static final class ParentDependencyProvider implements Provider {
         /**
          * Kept so that each get() can query the parent afresh, with no caching.
          */
         public final j0_2 parentComponent;

         public ParentDependencyProvider(j0_2 parentComponent) {
            this.parentComponent = parentComponent;
         }

         @Override
         public ur.b_2 get() {
            // checkNotNullFromComponent throws NullPointerException if the parent's b() returns
            // null. A parent that cannot supply this dependency therefore fails at the first
            // get(), not when the component is built.
            return (ur.b_2) Preconditions.checkNotNullFromComponent(this.parentComponent.b());
         }
      }
   }
}
