/*
 * Provides the PaymentAuthConfig from PaymentAuthConfigModule.INSTANCE, with one shared factory
 * created when InstanceHolder is first loaded.
 */
package payment.injection;

import com.stripe.android.PaymentAuthConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentAuthConfigFactory implements Factory<PaymentAuthConfig> {
  @Override
  public PaymentAuthConfig get() {
    return providePaymentAuthConfig();
  }

  public static PaymentAuthConfigFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentAuthConfig providePaymentAuthConfig() {
    // Calls the module on every invocation, so nothing is cached here, and
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return (PaymentAuthConfig) Preconditions.checkNotNullFromProvides(PaymentAuthConfigModule.INSTANCE.providePaymentAuthConfig());
  }

  public abstract static class InstanceHolder {
    public static final PaymentAuthConfigFactory INSTANCE = new PaymentAuthConfigFactory();
  }
}
