/*
 * Declares Link operations, almost all keyed by a LinkConfiguration. lookupConsumer,
 * createPaymentDetails and submitInlineInput each take a Continuation as their final argument and
 * return a plain Object. The getters return an attestation object, an account store, a repository
 * and a coordinator for a given configuration. getClock needs no configuration.
 */
package app.link.factories;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.ui.inline.UserInput;
import com.stripe.android.model.PaymentMethodCreateParams;

import async.Continuation;

import coordinator.LinkCoordinator;

import linkcore.LinkRepository;

import linkstate.AccountStore;
import linkstate.Clock;

public interface LinkNetworkingApi {

    Object lookupConsumer(LinkConfiguration configuration, Continuation cb);

    Object createPaymentDetails(
        LinkConfiguration configuration,
        PaymentMethodCreateParams params,
        Continuation cb
    );

    Object submitInlineInput(
        LinkConfiguration config,
        UserInput input,
        Continuation cb
    );

    com.stripe.android.link.attestation.a_2 getAttestation(LinkConfiguration configuration);

    AccountStore getAccountStore(LinkConfiguration config);

    LinkRepository getRepository(LinkConfiguration config);

    LinkCoordinator getCoordinator(LinkConfiguration config);

    Clock getClock();
}
