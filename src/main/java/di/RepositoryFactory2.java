/*
 * Produces the FinancialConnectionsRepository by calling provideRepository on the AppModule it was
 * created with; AppComponentImpl memoizes it with DoubleCheck.
 */
package di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import sheet.FinancialConnectionsRepository;

public final class RepositoryFactory2 implements Factory<FinancialConnectionsRepository> {
  private final AppModule moduleRef;

  public RepositoryFactory2(AppModule appModule) {
    this.moduleRef = appModule;
  }

  public static RepositoryFactory2 create(AppModule appModule) {
    return new RepositoryFactory2(appModule);
  }

  public static FinancialConnectionsRepository provideRepository(AppModule appModule) {
    // Takes no other inputs, so the result depends only on the module; a null return throws
    // NullPointerException.
    return (FinancialConnectionsRepository) Preconditions.checkNotNullFromProvides(appModule.provideRepository());
  }

  @Override
  public FinancialConnectionsRepository get() {
    return provideRepository(this.moduleRef);
  }
}
