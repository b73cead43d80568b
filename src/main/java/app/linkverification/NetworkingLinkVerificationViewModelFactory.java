/*
 * Builds NetworkingLinkVerificationViewModel instances for a given a_2 argument from twelve
 * dependency providers. The providers are stored at construction, and nothing is obtained from
 * them until newViewModel runs. That method calls get on each provider, then createViewModel
 * passes the a_2 argument first and the twelve dependencies after it, in field order, to the view
 * model constructor. The class implements no Factory interface; callers supply the a_2 argument to
 * newViewModel on every request.
 */
package app.linkverification;

import cast.CastSessionResolver;

import com.stripe.android.financialconnections.domain.ConfirmVerification;
import com.stripe.android.financialconnections.domain.GetOrFetchSync;
import com.stripe.android.financialconnections.domain.NativeAuthFlowCoordinator;
import com.stripe.android.financialconnections.features.networkinglinkverification.NetworkingLinkVerificationViewModel;
import com.stripe.android.financialconnections.features.networkinglinkverification.a_2;

import data.AccountRepository;
import data.ApiService;
import data.ConnectionFactory;
import data.DataStore;
import data.Preferences;

import di.Provider;

import logging.AnalyticsLogger;

import polling.PollingCoordinator;

import state.StateStore;

public final class NetworkingLinkVerificationViewModelFactory {
    /**
     * Each provider's value goes to the view model constructor at the same position the provider
     * holds here, whatever the field is named. For example, consentProvider yields the ApiService
     * given as the fifth constructor argument, counting args.
     */
    public final Provider<NativeAuthFlowCoordinator> coordinatorProvider;
    public final Provider<GetOrFetchSync> syncProvider;
    public final Provider<ConfirmVerification> verificationProvider;
    public final Provider<ApiService> consentProvider;
    public final Provider<CastSessionResolver> accountHolderProvider;
    public final Provider<PollingCoordinator> pendingEventProvider;
    public final Provider<Preferences> navigatorProvider;
    public final Provider<AnalyticsLogger> analyticsProvider;
    public final Provider<DataStore> sessionProvider;
    public final Provider<AccountRepository> repositoryProvider;
    public final Provider<StateStore> configProvider;
    public final Provider<ConnectionFactory> stateProvider;

    /**
     * Only stores the providers; no get call happens here, so constructing the factory builds no
     * dependencies.
     */
    public NetworkingLinkVerificationViewModelFactory(Provider<NativeAuthFlowCoordinator> coordinatorProvider, Provider<GetOrFetchSync> syncProvider, Provider<ConfirmVerification> verificationProvider, Provider<ApiService> consentProvider, Provider<CastSessionResolver> accountHolderProvider, Provider<PollingCoordinator> pendingEventProvider, Provider<Preferences> navigatorProvider, Provider<AnalyticsLogger> analyticsProvider, Provider<DataStore> sessionProvider, Provider<AccountRepository> repositoryProvider, Provider<StateStore> configProvider, Provider<ConnectionFactory> stateProvider) {
        this.coordinatorProvider = coordinatorProvider;
        this.syncProvider = syncProvider;
        this.verificationProvider = verificationProvider;
        this.consentProvider = consentProvider;
        this.accountHolderProvider = accountHolderProvider;
        this.pendingEventProvider = pendingEventProvider;
        this.navigatorProvider = navigatorProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
        this.repositoryProvider = repositoryProvider;
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
    }

    /**
     * Static equivalent of the constructor, returning a new factory around the same twelve
     * providers.
     */
    public static NetworkingLinkVerificationViewModelFactory newInstance(Provider<NativeAuthFlowCoordinator> coordinatorProvider, Provider<GetOrFetchSync> syncProvider, Provider<ConfirmVerification> verificationProvider, Provider<ApiService> consentProvider, Provider<CastSessionResolver> accountHolderProvider, Provider<PollingCoordinator> pendingEventProvider, Provider<Preferences> navigatorProvider, Provider<AnalyticsLogger> analyticsProvider, Provider<DataStore> sessionProvider, Provider<AccountRepository> repositoryProvider, Provider<StateStore> configProvider, Provider<ConnectionFactory> stateProvider) {
        return new NetworkingLinkVerificationViewModelFactory(coordinatorProvider, syncProvider, verificationProvider, consentProvider, accountHolderProvider, pendingEventProvider, navigatorProvider, analyticsProvider, sessionProvider, repositoryProvider, configProvider, stateProvider);
    }

    /**
     * Constructs the view model directly from ready instances, so callers that already hold the
     * dependencies can skip the providers; args must come first.
     */
    public static NetworkingLinkVerificationViewModel createViewModel(a_2 args, NativeAuthFlowCoordinator coordinator, GetOrFetchSync sync, ConfirmVerification verification, ApiService consent, CastSessionResolver accountHolder, PollingCoordinator pendingEvent, Preferences navigator, AnalyticsLogger analytics, DataStore session, AccountRepository repository, StateStore config, ConnectionFactory state) {
        return new NetworkingLinkVerificationViewModel(args, coordinator, sync, verification, consent, accountHolder, pendingEvent, navigator, analytics, session, repository, config, state);
    }

    /**
     * Java evaluates arguments left to right, so coordinatorProvider.get runs first and
     * stateProvider.get last. If one of them throws, no view model is created and the instances
     * already obtained in this call go unused. Each call asks every provider again, so whether two
     * view models share a dependency depends on the provider.
     */
    public NetworkingLinkVerificationViewModel newViewModel(a_2 args) {
        return createViewModel(args, coordinatorProvider.get(), syncProvider.get(), verificationProvider.get(), consentProvider.get(), accountHolderProvider.get(), pendingEventProvider.get(), navigatorProvider.get(), analyticsProvider.get(), sessionProvider.get(), repositoryProvider.get(), configProvider.get(), stateProvider.get());
    }
}
