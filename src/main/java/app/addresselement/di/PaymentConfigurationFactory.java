package app.addresselement.di;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;

import inject.Factory;
import inject.Preconditions;
import inject.Provider;

/**
 * Factory class for creating instances of {@link PaymentConfiguration}.
 */
public final class PaymentConfigurationFactory implements Factory<PaymentConfiguration> {

    /**
     * Holds the provider, not the Context, so the Context is fetched only when a configuration is
     * requested.
     */
    public final Provider<Context> contextProvider;

    /**
     * Constructs a new instance of PaymentConfigurationFactory with the given context provider.
     *
     * @param contextProvider the provider for the instance of {@link Context}.
     */
    public PaymentConfigurationFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Creates a new instance of PaymentConfigurationFactory with the given context provider.
     *
     * @param contextProvider the provider for the instance of {@link Context}
     * @return a new instance of PaymentConfigurationFactory.
     */
    public static PaymentConfigurationFactory create(Provider<Context> contextProvider) {
        return new PaymentConfigurationFactory(contextProvider);
    }

    /**
     * Provides an instance of {@link PaymentConfiguration}.
     *
     * @param context the instance of {@link Context}.
     * @return an instance of {@link PaymentConfiguration}.
     */
    public static PaymentConfiguration providePaymentConfiguration(Context context) {
        // A null from the module fails here instead of reaching consumers.
        return (PaymentConfiguration) Preconditions.checkNotNullFromProvides(PaymentOptionsModule.Companion.providePaymentConfiguration(context));
    }

    /**
     * Provides an instance of {@link PaymentConfiguration}.
     *
     * @return an instance of {@link PaymentConfiguration}.
     */
    @Override
    public PaymentConfiguration get() {
        // Not cached: every call reads the Context and asks the module again, returning whatever
        // the module gives at that moment.
        return providePaymentConfiguration(contextProvider.get());
    }

}
