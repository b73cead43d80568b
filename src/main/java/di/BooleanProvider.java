/*
 * Factory for a boolean taken from CastSessionResolver.INSTANCE; create() always hands out the one
 * instance held in Holder.
 */
package di;

import dagger.internal.Factory;

public final class BooleanProvider implements Factory<Boolean> {
  public static BooleanProvider create() {
    return Holder.INSTANCE;
  }

  public static boolean provideBoolean() {
    return CastSessionResolver.INSTANCE.provideBoolean();
  }

  @Override
  public Boolean get() {
    // Asks the resolver again on each call and autoboxes the result.
    return provideBoolean();
  }

  public static abstract class Holder {
    public static final BooleanProvider INSTANCE = new BooleanProvider();
  }
}
