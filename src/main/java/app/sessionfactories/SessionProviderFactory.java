/*
 * Supplies SessionProvider instances through the Factory interface, building a new one on each get
 * from the AnalyticsLogger and PollingCoordinator its two providers return at that moment.
 * createProvider does the construction and can be called directly with ready instances.
 */
package app.sessionfactories;

import di.Factory;
import di.Provider;

import logging.AnalyticsLogger;

import polling.PollingCoordinator;

public final class SessionProviderFactory implements Factory<SessionProvider> {
    public final Provider<AnalyticsLogger> repositoryProvider;
    public final Provider<PollingCoordinator> analyticsProvider;

    public SessionProviderFactory(Provider<AnalyticsLogger> repositoryProvider, Provider<PollingCoordinator> analyticsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static SessionProviderFactory newInstance(Provider<AnalyticsLogger> repositoryProvider, Provider<PollingCoordinator> analyticsProvider) {
        return new SessionProviderFactory(repositoryProvider, analyticsProvider);
    }

    public static SessionProvider createProvider(AnalyticsLogger repository, PollingCoordinator analytics) {
        return new SessionProvider(repository, analytics);
    }

    @Override
    public SessionProvider get() {
        // The AnalyticsLogger comes from repositoryProvider and is passed first, and the
        // PollingCoordinator second.
        return createProvider(repositoryProvider.get(), analyticsProvider.get());
    }
}
