/*
 * Singleton factory that supplies an Analytics2 from CastSessionResolver.INSTANCE. create()
 * returns the Holder instance, and each get() asks the resolver again and rejects null.
 */
package di;

import analytics.Analytics2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleProvider implements Factory<Analytics2> {
  public static ModuleProvider create() {
    return Holder.INSTANCE;
  }

  public static Analytics2 provideValue() {
    return (Analytics2) Preconditions.checkNotNullFromProvides(CastSessionResolver.INSTANCE.provideAnalytics2());
  }

  @Override
  public Analytics2 get() {
    return provideValue();
  }

  public static abstract class Holder {
    public static final ModuleProvider INSTANCE = new ModuleProvider();
  }
}
