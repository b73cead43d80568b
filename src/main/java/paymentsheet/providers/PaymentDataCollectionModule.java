/*
 * Exposes one shared ModuleProviders object through the interface constant providers.
 * provideDataCollector builds a new dp.b_2 on every call and returns it as a_2.
 * provideCvcRecollection instead returns the static field f_2.a each time.
 */
package paymentsheet.providers;

import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.c_2;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.f_2;

import dp.a_2;
import dp.b_2;

public interface PaymentDataCollectionModule {
   PaymentDataCollectionModule.ModuleProviders providers = PaymentDataCollectionModule.ModuleProviders.INSTANCE;

   public static final class ModuleProviders {
      public static final PaymentDataCollectionModule.ModuleProviders INSTANCE = new PaymentDataCollectionModule.ModuleProviders();

      public final a_2 provideDataCollector() {
         return new b_2();
      }

      /**
       * No object is created here, so every caller gets whatever f_2.a currently references.
       */
      public final c_2 provideCvcRecollection() {
         return f_2.a;
      }
   }
}
