/*
 * Derives a String from the FinancialConnectionsSheetConfiguration by delegating to
 * CastSessionResolver.INSTANCE, reading the configuration afresh on each get().
 */
package di;

import com.stripe.android.financialconnections.FinancialConnectionsSheetConfiguration;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigStringFactory implements Factory<String> {
  private final Provider<FinancialConnectionsSheetConfiguration> configurationProvider;

  public ConfigStringFactory(Provider<FinancialConnectionsSheetConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  public static ConfigStringFactory create(Provider<FinancialConnectionsSheetConfiguration> configurationProvider) {
    return new ConfigStringFactory(configurationProvider);
  }

  public static String provideConfigString(FinancialConnectionsSheetConfiguration financialConnectionsSheetConfiguration) {
    // Unlike most sibling factories, this does not pass the result through
    // checkNotNullFromProvides, so whatever the resolver returns, null included, reaches the
    // caller.
    return CastSessionResolver.INSTANCE.provideConfigString(financialConnectionsSheetConfiguration);
  }

  @Override
  public String get() {
    // In SheetComponentImpl the configuration provider is an InstanceFactory, so every call sees
    // the same configuration object.
    return provideConfigString(configurationProvider.get());
  }
}
