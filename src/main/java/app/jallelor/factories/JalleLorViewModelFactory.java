/*
 * Creates PartnerAuthViewModel instances from eighteen injected providers plus one
 * SharedPartnerAuthState that the caller supplies at creation time. create and the constructor
 * only store the providers, and nothing is resolved until get. get calls every provider once,
 * slots the caller's state in as the eighteenth of nineteen arguments, and passes them all to
 * newInstance in the view model's constructor order. Each get call therefore builds a new view
 * model from whatever each provider returns at that moment.
 */
package app.jallelor.factories;

import logging.AnalyticsLogger;

import com.stripe.android.financialconnections.domain.CancelAuthorizationSession;
import com.stripe.android.financialconnections.domain.CompleteAuthorizationSession;
import com.stripe.android.financialconnections.domain.GetOrFetchSync;
import com.stripe.android.financialconnections.domain.NativeAuthFlowCoordinator;
import com.stripe.android.financialconnections.domain.PollAuthorizationSessionOAuthResults;
import com.stripe.android.financialconnections.domain.PostAuthSessionEvent;
import com.stripe.android.financialconnections.domain.PostAuthorizationSession;
import com.stripe.android.financialconnections.domain.RetrieveAuthorizationSession;
import com.stripe.android.financialconnections.features.notice.e_2;
import com.stripe.android.financialconnections.features.partnerauth.PartnerAuthViewModel;
import com.stripe.android.financialconnections.features.partnerauth.SharedPartnerAuthState;
import com.stripe.android.financialconnections.repository.CoreAuthorizationPendingNetworkingRepairRepository;

import session.CastSessionResolver;

import config.ClientConfiguration;

import polling.PollingCoordinator;

import analytics.AnalyticsTracker;

import inject.Provider;

import connection.ConnectionFactory;
import connection.ConnectionRepairStore;

/**
 * Does not implement Factory, because get needs a caller-supplied SharedPartnerAuthState that no
 * provider holds.
 */
public final class JalleLorViewModelFactory {
    /**
     * Despite its name, this holds the AnalyticsLogger provider, received as provider14 and passed
     * as the view model's fourteenth argument.
     */
    public final Provider<AnalyticsLogger> analyticsTrackerProvider;
    public final Provider<ClientConfiguration> clientConfigProvider;
    public final Provider<CancelAuthorizationSession> cancelSessionProvider;
    /**
     * The GetOrFetchSync provider, received as provider9 and resolved ninth in get.
     */
    public final Provider<GetOrFetchSync> syncFetcherProvider;
    public final Provider<PollAuthorizationSessionOAuthResults> oauthPollResultsProvider;
    /**
     * Holds the ConnectionFactory provider (provider11), not a navigator; its value becomes the
     * eleventh view model argument.
     */
    public final Provider<ConnectionFactory> navigatorProvider;
    /**
     * The only String dependency; its value is passed sixth, to the parameter named str.
     */
    public final Provider<String> returnUrlProvider;
    /**
     * Holds the PollingCoordinator provider (provider5); its value fills the fifth view model
     * parameter, which newInstance names deepLinkContract.
     */
    public final Provider<PollingCoordinator> linkContractProvider;
    public final Provider<RetrieveAuthorizationSession> retrieveSessionProvider;
    public final Provider<PostAuthSessionEvent> postAuthEventProvider;
    /**
     * Holds the ConnectionRepairStore provider (provider17); its value is passed as the
     * seventeenth argument, named flowState.
     */
    public final Provider<ConnectionRepairStore> flowStateProvider;
    /**
     * Holds the CastSessionResolver provider (provider12), whose value is passed twelfth.
     */
    public final Provider<CastSessionResolver> notifierProvider;
    /**
     * Its value is passed sixteenth, to the parameter that newInstance names
     * nativeAuthFlowController.
     */
    public final Provider<CoreAuthorizationPendingNetworkingRepairRepository> networkingRepairRepositoryProvider;
    public final Provider<NativeAuthFlowCoordinator> nativeAuthCoordinatorProvider;
    public final Provider<PostAuthorizationSession> postSessionProvider;
    /**
     * Holds the e_2 provider (provider15); its value is passed as the fifteenth argument, which
     * newInstance names pendingAuthorizationCache.
     */
    public final Provider<e_2> noticeHandlerProvider;
    public final Provider<CompleteAuthorizationSession> completeSessionProvider;
    /**
     * Holds the AnalyticsTracker provider (provider10); its value is passed as the tenth argument,
     * which newInstance names getManifest.
     */
    public final Provider<AnalyticsTracker> pollResultsProvider;

    /**
     * Providers arrive in the view model's parameter order, provider through provider18. The
     * fields are declared in a different order, so match each field to its provider number, not to
     * its position in the class.
     */
    public JalleLorViewModelFactory(
        Provider<CompleteAuthorizationSession> provider,
        Provider<PostAuthorizationSession> provider2,
        Provider<CancelAuthorizationSession> provider3,
        Provider<RetrieveAuthorizationSession> provider4,
        Provider<PollingCoordinator> provider5,
        Provider<String> provider6,
        Provider<ClientConfiguration> provider7,
        Provider<PostAuthSessionEvent> provider8,
        Provider<GetOrFetchSync> provider9,
        Provider<AnalyticsTracker> provider10,
        Provider<ConnectionFactory> provider11,
        Provider<CastSessionResolver> provider12,
        Provider<PollAuthorizationSessionOAuthResults> provider13,
        Provider<AnalyticsLogger> provider14,
        Provider<e_2> provider15,
        Provider<CoreAuthorizationPendingNetworkingRepairRepository> provider16,
        Provider<ConnectionRepairStore> provider17,
        Provider<NativeAuthFlowCoordinator> provider18
    ) {
        this.completeSessionProvider = provider;
        this.postSessionProvider = provider2;
        this.cancelSessionProvider = provider3;
        this.retrieveSessionProvider = provider4;
        this.linkContractProvider = provider5;
        this.returnUrlProvider = provider6;
        this.clientConfigProvider = provider7;
        this.postAuthEventProvider = provider8;
        this.syncFetcherProvider = provider9;
        this.pollResultsProvider = provider10;
        this.navigatorProvider = provider11;
        this.notifierProvider = provider12;
        this.oauthPollResultsProvider = provider13;
        this.analyticsTrackerProvider = provider14;
        this.noticeHandlerProvider = provider15;
        this.networkingRepairRepositoryProvider = provider16;
        this.flowStateProvider = provider17;
        this.nativeAuthCoordinatorProvider = provider18;
    }

    /**
     * Static entry point that forwards all eighteen providers to the constructor in the same
     * order; no provider is resolved here.
     */
    public static JalleLorViewModelFactory create(
        Provider<CompleteAuthorizationSession> provider,
        Provider<PostAuthorizationSession> provider2,
        Provider<CancelAuthorizationSession> provider3,
        Provider<RetrieveAuthorizationSession> provider4,
        Provider<PollingCoordinator> provider5,
        Provider<String> provider6,
        Provider<ClientConfiguration> provider7,
        Provider<PostAuthSessionEvent> provider8,
        Provider<GetOrFetchSync> provider9,
        Provider<AnalyticsTracker> provider10,
        Provider<ConnectionFactory> provider11,
        Provider<CastSessionResolver> provider12,
        Provider<PollAuthorizationSessionOAuthResults> provider13,
        Provider<AnalyticsLogger> provider14,
        Provider<e_2> provider15,
        Provider<CoreAuthorizationPendingNetworkingRepairRepository> provider16,
        Provider<ConnectionRepairStore> provider17,
        Provider<NativeAuthFlowCoordinator> provider18
    ) {
        return new JalleLorViewModelFactory(
            provider,
            provider2,
            provider3,
            provider4,
            provider5,
            provider6,
            provider7,
            provider8,
            provider9,
            provider10,
            provider11,
            provider12,
            provider13,
            provider14,
            provider15,
            provider16,
            provider17,
            provider18
        );
    }

    /**
     * Builds the view model directly from resolved values, with no providers involved. Arguments
     * go to PartnerAuthViewModel in exactly the order received. The parameter names here often
     * differ from their types and have no effect on which value lands where.
     */
    public static PartnerAuthViewModel newInstance(
        CompleteAuthorizationSession completeAuthorizationSession,
        PostAuthorizationSession postAuthorizationSession,
        CancelAuthorizationSession cancelAuthorizationSession,
        RetrieveAuthorizationSession retrieveAuthorizationSession,
        PollingCoordinator deepLinkContract,
        String str,
        ClientConfiguration clientConfiguration,
        PostAuthSessionEvent postAuthSessionEvent,
        GetOrFetchSync getOrFetchSync,
        AnalyticsTracker getManifest,
        ConnectionFactory connectionFactory,
        CastSessionResolver cast,
        PollAuthorizationSessionOAuthResults pollAuthorizationSessionOAuthResults,
        AnalyticsLogger noticeHandler,
        e_2 pendingAuthorizationCache,
        CoreAuthorizationPendingNetworkingRepairRepository nativeAuthFlowController,
        ConnectionRepairStore flowState,
        SharedPartnerAuthState sharedJalleLorState,
        NativeAuthFlowCoordinator nativeAuthCoordinator
    ) {
        return new PartnerAuthViewModel(
            completeAuthorizationSession,
            postAuthorizationSession,
            cancelAuthorizationSession,
            retrieveAuthorizationSession,
            deepLinkContract,
            str,
            clientConfiguration,
            postAuthSessionEvent,
            getOrFetchSync,
            getManifest,
            connectionFactory,
            cast,
            pollAuthorizationSessionOAuthResults,
            noticeHandler,
            pendingAuthorizationCache,
            nativeAuthFlowController,
            flowState,
            sharedJalleLorState,
            nativeAuthCoordinator
        );
    }


    /**
     * Resolves each provider once per call and inserts sharedJalleLorState between the
     * flowStateProvider value and the nativeAuthCoordinatorProvider value, matching newInstance's
     * eighteenth and nineteenth parameters. Calling get twice yields two separate view models.
     */
    public PartnerAuthViewModel get(SharedPartnerAuthState sharedJalleLorState) {
        return newInstance(
            this.completeSessionProvider.get(),
            this.postSessionProvider.get(),
            this.cancelSessionProvider.get(),
            this.retrieveSessionProvider.get(),
            this.linkContractProvider.get(),
            this.returnUrlProvider.get(),
            this.clientConfigProvider.get(),
            this.postAuthEventProvider.get(),
            this.syncFetcherProvider.get(),
            this.pollResultsProvider.get(),
            this.navigatorProvider.get(),
            this.notifierProvider.get(),
            this.oauthPollResultsProvider.get(),
            this.analyticsTrackerProvider.get(),
            this.noticeHandlerProvider.get(),
            this.networkingRepairRepositoryProvider.get(),
            this.flowStateProvider.get(),
            sharedJalleLorState,
            this.nativeAuthCoordinatorProvider.get()
        );
    }
}
