/*
 * Static helper that fetches payment sheet args from PaymentSheetModule and passes them through
 * wr.h_2.e.
 */
package app.addresselement.di;

import com.stripe.android.paymentsheet.PaymentSheetContractV2;

public abstract class PaymentSheetArgsFactory implements wr.e_2 {

    public static PaymentSheetContractV2.Args provideArgs(PaymentSheetModule instance) {
        return (PaymentSheetContractV2.Args) wr.h_2.e(instance.provideArgs());
    }
}
