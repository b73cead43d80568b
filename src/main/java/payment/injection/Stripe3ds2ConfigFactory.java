/*
 * Provides a Stripe3ds2Config from ReturnUrlFactory.INSTANCE.provideConfig and rejects null. One
 * factory instance is shared through the holder class, but each get() calls provideConfig again.
 */
package payment.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import threeds2.Stripe3ds2Config;

public final class Stripe3ds2ConfigFactory implements Factory<Stripe3ds2Config> {
  public static Stripe3ds2ConfigFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static Stripe3ds2Config provideConfig() {
    return (Stripe3ds2Config) Preconditions.checkNotNullFromProvides(ReturnUrlFactory.INSTANCE.provideConfig());
  }

  @Override
  public Stripe3ds2Config get() {
    return provideConfig();
  }

  public abstract static class InstanceHolder {
    public static final Stripe3ds2ConfigFactory INSTANCE = new Stripe3ds2ConfigFactory();
  }
}
