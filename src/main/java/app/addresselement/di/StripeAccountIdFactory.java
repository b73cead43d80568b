/*
 * Supplies the Stripe account id value supplier. Each get() passes the payment configuration
 * provider to CommonModule again with no caching, and ComponentImpl also calls the static method
 * directly.
 */
package app.addresselement.di;

public final class StripeAccountIdFactory implements dagger.internal.Factory {
    public final dagger.internal.Provider paymentConfigurationProvider;

    public StripeAccountIdFactory(dagger.internal.Provider paymentConfigurationProvider) {
        this.paymentConfigurationProvider = paymentConfigurationProvider;
    }

    public static StripeAccountIdFactory create(dagger.internal.Provider paymentConfigurationProvider) {
        return new StripeAccountIdFactory(paymentConfigurationProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if CommonModule returns null; the
     * provider is passed along here, not resolved.
     */
    public static function.ValueSupplier provideStripeAccountId(javax.inject.Provider paymentConfigurationProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                CommonModule.INSTANCE.provideStripeAccountId(paymentConfigurationProvider));
    }

    @Override
    public function.ValueSupplier get() {
        return provideStripeAccountId(paymentConfigurationProvider);
    }
}
