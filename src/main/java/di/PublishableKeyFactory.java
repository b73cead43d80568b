/*
 * Derives a String from the sheet configuration through
 * CastSessionResolver.INSTANCE.provideString. In SheetComponentImpl it backs sheetConfigProvider,
 * which feeds both optionsProvider and storageProvider.
 */
package di;

import com.stripe.android.financialconnections.FinancialConnectionsSheetConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PublishableKeyFactory implements Factory<String> {
  private final Provider<FinancialConnectionsSheetConfiguration> configurationProvider;

  public PublishableKeyFactory(Provider<FinancialConnectionsSheetConfiguration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  public static PublishableKeyFactory create(Provider<FinancialConnectionsSheetConfiguration> configurationProvider) {
    return new PublishableKeyFactory(configurationProvider);
  }

  public static String provideString(FinancialConnectionsSheetConfiguration financialConnectionsSheetConfiguration) {
    // Throws NullPointerException when the resolver yields null, so downstream request options
    // never see a null string from here.
    return (String) Preconditions.checkNotNullFromProvides(CastSessionResolver.INSTANCE.provideString(financialConnectionsSheetConfiguration));
  }

  @Override
  public String get() {
    // Re-reads the configuration and recomputes on each call; caching comes only from an outer
    // DoubleCheck.
    return provideString(configurationProvider.get());
  }
}
