/*
 * Produces a b_2 from LinkHandlerConfig.Params, a LinkActivityContract and a LaunchCoordinator,
 * each held behind a Provider. Construction only stores the providers. get resolves all three on
 * each call, in argument order, and newInstance passes them to a new b_2.
 */
package app.link.factories;

import com.stripe.android.link.LinkActivityContract;
import com.stripe.android.link.b_2;

import launch.LaunchCoordinator;

import inject.Factory;
import inject.Provider;

import linkcore.LinkHandlerConfig;

public final class LinkHandlerFactory implements Factory<b_2> {
    public final Provider<LinkHandlerConfig.Params> argsProvider;
    public final Provider<LaunchCoordinator> coordinatorProvider;
    public final Provider<LinkActivityContract> contractProvider;

    /**
     * provider is the params, provider2 the contract and provider3 the coordinator. The fields
     * declare the coordinator before the contract, so match them by name.
     */
    public LinkHandlerFactory(
        Provider<LinkHandlerConfig.Params> provider,
        Provider<LinkActivityContract> provider2,
        Provider<LaunchCoordinator> provider3
    ) {
        this.argsProvider = provider;
        this.contractProvider = provider2;
        this.coordinatorProvider = provider3;
    }

    public static LinkHandlerFactory create(
        Provider<LinkHandlerConfig.Params> provider,
        Provider<LinkActivityContract> provider2,
        Provider<LaunchCoordinator> provider3
    ) {
        return new LinkHandlerFactory(provider, provider2, provider3);
    }

    public static b_2 newInstance(LinkHandlerConfig.Params args, LinkActivityContract contract, LaunchCoordinator coordinator) {
        return new b_2(args, contract, coordinator);
    }

    @Override
    public b_2 get() {
        return newInstance(
            this.argsProvider.get(),
            this.contractProvider.get(),
            this.coordinatorProvider.get()
        );
    }
}
