/*
 * Provides a tj.b_2 value through the factory interface by handing a
 * DefaultLogLinkGlobalHoldbackExposure to the module's provideLinkHoldback and passing the result
 * through wr.h_2.e.
 */
package app.addresselement.di;

import com.stripe.android.common.analytics.experiment.DefaultLogLinkGlobalHoldbackExposure;

public final class LinkHoldbackFactory implements wr.e_2 {

    public final Stripe3ds2ComponentModule module;

    /**
     * Stored unresolved and read again on every get(), so each call builds from the exposure the
     * provider returns at that moment.
     */
    public final wr.i_2 exposureProvider;

    public LinkHoldbackFactory(Stripe3ds2ComponentModule module,
                               wr.i_2 exposureProvider) {
        this.module = module;
        this.exposureProvider = exposureProvider;
    }

    @Override
    public tj.b_2 get() {
        // The cast assumes exposureProvider yields a DefaultLogLinkGlobalHoldbackExposure; any
        // other type fails here with ClassCastException.
        return provideLinkHoldback(module, (DefaultLogLinkGlobalHoldbackExposure) exposureProvider.get());
    }

    public static LinkHoldbackFactory create(Stripe3ds2ComponentModule module,
                                             wr.i_2 exposureProvider) {
        return new LinkHoldbackFactory(module, exposureProvider);
    }

    public static tj.b_2 provideLinkHoldback(
            Stripe3ds2ComponentModule instance,
            DefaultLogLinkGlobalHoldbackExposure exposure) {
        return (tj.b_2) wr.h_2.e(instance.provideLinkHoldback(exposure));
    }
}
