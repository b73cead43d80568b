/*
 * Produces a RealLinkConfigurationCoordinator from a LinkRepository.Builder held behind a
 * Provider. get resolves the builder on every call and newInstance wraps it in a new coordinator,
 * so coordinators from separate get calls are distinct objects.
 */
package app.link.factories;

import com.stripe.android.link.RealLinkConfigurationCoordinator;

import inject.Factory;
import inject.Provider;

import linkcore.LinkRepository;

public final class LinkConfigurationCoordinatorFactory implements Factory<RealLinkConfigurationCoordinator> {
    /**
     * Despite its name, this supplies a LinkRepository.Builder.
     */
    public final Provider<LinkRepository.Builder> factoryProvider;

    public LinkConfigurationCoordinatorFactory(Provider<LinkRepository.Builder> provider) {
        this.factoryProvider = provider;
    }

    public static LinkConfigurationCoordinatorFactory create(Provider<LinkRepository.Builder> provider) {
        return new LinkConfigurationCoordinatorFactory(provider);
    }

    public static RealLinkConfigurationCoordinator newInstance(LinkRepository.Builder coordinatorFactory) {
        return new RealLinkConfigurationCoordinator(coordinatorFactory);
    }

    @Override
    public RealLinkConfigurationCoordinator get() {
        return newInstance(this.factoryProvider.get());
    }
}
