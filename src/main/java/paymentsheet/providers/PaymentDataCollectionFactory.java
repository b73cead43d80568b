/*
 * Builds a b_2 from two dependencies held as i_2 values. get fetches the a_2 and then the c_2,
 * casts each, and passes both to create, which calls the b_2 constructor with them in that order.
 * of is a static alias for the constructor.
 */
package paymentsheet.providers;

import paymentsheet.providers.b_2;

import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.c_2;

import dp.a_2;

import wr.e_2;
import wr.i_2;

public final class PaymentDataCollectionFactory implements e_2 {
   public final i_2 dataCollectorProvider;
   public final i_2 cvcRecollectionProvider;

   public PaymentDataCollectionFactory(i_2 dataCollectorProvider, i_2 cvcRecollectionProvider) {
      this.dataCollectorProvider = dataCollectorProvider;
      this.cvcRecollectionProvider = cvcRecollectionProvider;
   }

   @Override
   public b_2 get() {
      // A new b_2 is created on every call, so instances share state only through whatever
      // dependencies the providers return.
      return create((a_2)this.dataCollectorProvider.get(), (c_2)this.cvcRecollectionProvider.get());
   }

   public static PaymentDataCollectionFactory of(i_2 dataCollectorProvider, i_2 cvcRecollectionProvider) {
      return new PaymentDataCollectionFactory(dataCollectorProvider, cvcRecollectionProvider);
   }

   public static b_2 create(a_2 dataCollector, c_2 cvcRecollection) {
      return new b_2(dataCollector, cvcRecollection);
   }
}
