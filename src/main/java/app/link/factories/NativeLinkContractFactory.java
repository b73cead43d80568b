/*
 * Produces a NativeLinkActivityContract from a String that a Provider supplies. get resolves the
 * String on every call, and newInstance builds a new contract from it.
 */
package app.link.factories;

import com.stripe.android.link.NativeLinkActivityContract;

import inject.Factory;
import inject.Provider;

public final class NativeLinkContractFactory implements Factory<NativeLinkActivityContract> {
    public final Provider<String> publishableKeyProvider;

    public NativeLinkContractFactory(Provider<String> provider) {
        this.publishableKeyProvider = provider;
    }

    public static NativeLinkContractFactory create(Provider<String> provider) {
        return new NativeLinkContractFactory(provider);
    }

    /**
     * Lets callers that already hold the String build a contract without going through the
     * provider.
     */
    public static NativeLinkActivityContract newInstance(String publishableKey) {
        return new NativeLinkActivityContract(publishableKey);
    }

    @Override
    public NativeLinkActivityContract get() {
        return newInstance(this.publishableKeyProvider.get());
    }
}
