/*
 * Declares the parent graph for 3DS2 authentication. Its builder takes logging and analytics
 * flags, product usage, a context and a publishable-key supplier, and the built component hands
 * out builders for Stripe3ds2TransactionComponent.
 */
package payment.injection;

import android.content.Context;

import java.util.Set;

import supplier.ValueSupplier;

public interface Stripe3ds2ParentComponent {

    Stripe3ds2TransactionComponent.Stripe3ds2TransactionComponentBuilder getStripe3ds2Builder();

    interface Stripe3ds2ParentComponentBuilder {

        Stripe3ds2ParentComponentBuilder setEnableLogging(boolean enableLogging);

        Stripe3ds2ParentComponentBuilder setEnableAnalytics(boolean enableAnalytics);

        Stripe3ds2ParentComponentBuilder setProductUsage(Set productUsage);

        Stripe3ds2ParentComponentBuilder setContext(Context context);

        Stripe3ds2ParentComponentBuilder setPublishableKeyProvider(ValueSupplier publishableKeyProvider);

        Stripe3ds2ParentComponent build();

    }

}
