/*
 * Produces a WebLinkActivityContract from WebLinkArgs and an ErrorReporter, each held behind a
 * Provider. The constructor and create only store the providers. get resolves both on each call,
 * args first, and newInstance passes them to a new contract in that order.
 */
package app.link.factories;

import com.stripe.android.link.WebLinkActivityContract;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import weblink.WebLinkArgs;

import inject.Factory;
import inject.Provider;

public final class WebLinkContractFactory implements Factory<WebLinkActivityContract> {
    public final Provider<WebLinkArgs> argsProvider;
    public final Provider<ErrorReporter> errorReporterProvider;

    public WebLinkContractFactory(
        Provider<WebLinkArgs> provider,
        Provider<ErrorReporter> provider2
    ) {
        this.argsProvider = provider;
        this.errorReporterProvider = provider2;
    }

    public static WebLinkContractFactory create(Provider<WebLinkArgs> provider, Provider<ErrorReporter> provider2) {
        return new WebLinkContractFactory(provider, provider2);
    }

    /**
     * Lets callers that already hold both values build a contract without going through the
     * providers.
     */
    public static WebLinkActivityContract newInstance(WebLinkArgs args, ErrorReporter errorReporter) {
        return new WebLinkActivityContract(args, errorReporter);
    }

    @Override
    public WebLinkActivityContract get() {
        return newInstance(this.argsProvider.get(), this.errorReporterProvider.get());
    }
}
