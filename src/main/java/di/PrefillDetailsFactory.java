/*
 * Turns one provided input into ElementsSessionContext.PrefillDetails by delegating to
 * AnalyticsRepositoryFactory.INSTANCE, reading the input afresh on each get().
 */
package di;

import com.stripe.android.financialconnections.ElementsSessionContext;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrefillDetailsFactory implements Factory<ElementsSessionContext.PrefillDetails> {
  /**
   * Supplies the single argument passed straight through to the module method.
   */
  private final Provider<com.stripe.android.financialconnections.presentation.b_2> sourceProvider;

  public PrefillDetailsFactory(Provider<com.stripe.android.financialconnections.presentation.b_2> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  public static PrefillDetailsFactory create(Provider<com.stripe.android.financialconnections.presentation.b_2> sourceProvider) {
    return new PrefillDetailsFactory(sourceProvider);
  }

  public static ElementsSessionContext.PrefillDetails providePrefillDetails(com.stripe.android.financialconnections.presentation.b_2 source) {
    // No checkNotNullFromProvides here, so a null result is returned unchanged.
    return AnalyticsRepositoryFactory.INSTANCE.providePrefillDetails(source);
  }

  @Override
  public ElementsSessionContext.PrefillDetails get() {
    // Builds a new value on each call; wrap this factory in DoubleCheck if one shared instance is
    // needed.
    return providePrefillDetails(sourceProvider.get());
  }
}
