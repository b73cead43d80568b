/*
 * Produces a LinkActivityContract that combines a native contract, a web contract and
 * LinkCoordinator.Args, each taken from its own Provider. create and the constructor only store
 * the providers. get resolves all three on every call and passes them to newInstance, which
 * constructs a new LinkActivityContract.
 */
package app.link.factories;

import com.stripe.android.link.LinkActivityContract;
import com.stripe.android.link.NativeLinkActivityContract;
import com.stripe.android.link.WebLinkActivityContract;

import coordinator.LinkCoordinator;

import inject.Factory;
import inject.Provider;

public final class LinkActivityContractFactory implements Factory<LinkActivityContract> {
    public final Provider<LinkCoordinator.Args> contractArgsProvider;
    public final Provider<NativeLinkActivityContract> nativeContractProvider;
    public final Provider<WebLinkActivityContract> webContractProvider;

    /**
     * The parameters come in the order native, web, args, while the fields are declared args,
     * native, web. Each assignment follows the parameter name, not the field order.
     */
    public LinkActivityContractFactory(
        Provider<NativeLinkActivityContract> nativeLinkActivityContract,
        Provider<WebLinkActivityContract> webLinkActivityContract,
        Provider<LinkCoordinator.Args> argsProvider
    ) {
        this.nativeContractProvider = nativeLinkActivityContract;
        this.webContractProvider = webLinkActivityContract;
        this.contractArgsProvider = argsProvider;
    }

    public static LinkActivityContractFactory create(
        Provider<NativeLinkActivityContract> nativeLinkActivityContractProvider,
        Provider<WebLinkActivityContract> webLinkActivityContractProvider,
        Provider<LinkCoordinator.Args> argsProvider
    ) {
        return new LinkActivityContractFactory(
            nativeLinkActivityContractProvider,
            webLinkActivityContractProvider,
            argsProvider
        );
    }

    /**
     * The web contract is passed second, under the name fallbackContract. The LinkActivityContract
     * constructor receives the three values in this order: native, web, args.
     */
    public static LinkActivityContract newInstance(NativeLinkActivityContract nativeContract, WebLinkActivityContract fallbackContract, LinkCoordinator.Args args) {
        return new LinkActivityContract(nativeContract, fallbackContract, args);
    }

    @Override
    public LinkActivityContract get() {
        return newInstance(
            this.nativeContractProvider.get(),
            this.webContractProvider.get(),
            this.contractArgsProvider.get()
        );
    }
}
