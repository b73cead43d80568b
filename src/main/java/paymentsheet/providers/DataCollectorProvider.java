/*
 * Same pattern for a_2: get calls provideDataCollector, which takes a new object from the module,
 * passes it through h_2.e and casts it. The nested holder keeps one shared provider instance.
 */
package paymentsheet.providers;

import dp.a_2;

import wr.e_2;
import wr.h_2;

public final class DataCollectorProvider implements e_2 {
  @Override
  public a_2 get() {
    return provideDataCollector();
  }

  public static DataCollectorProvider getInstance() {
    return DataCollectorHolder.INSTANCE;
  }

  public static a_2 provideDataCollector() {
    return (a_2) h_2.e(PaymentDataCollectionModule.providers.provideDataCollector());
  }

  public abstract static class DataCollectorHolder {
    public static final DataCollectorProvider INSTANCE = new DataCollectorProvider();
  }
}
