/*
 * Supplies the c_2 object through e_2. get and provideCvcRecollection both take it from
 * PaymentDataCollectionModule.providers, pass it through h_2.e and cast the result. getInstance
 * returns one shared instance, created when the nested holder class is first initialized.
 */
package paymentsheet.providers;

import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.c_2;

import wr.e_2;
import wr.h_2;

public final class CvcRecollectionProvider implements e_2 {
  @Override
  public c_2 get() {
    return provideCvcRecollection();
  }

  public static CvcRecollectionProvider getInstance() {
    return CvcRecollectionHolder.INSTANCE;
  }

  public static c_2 provideCvcRecollection() {
    return (c_2) h_2.e(PaymentDataCollectionModule.providers.provideCvcRecollection());
  }

  public abstract static class CvcRecollectionHolder {
    public static final CvcRecollectionProvider INSTANCE = new CvcRecollectionProvider();
  }
}
