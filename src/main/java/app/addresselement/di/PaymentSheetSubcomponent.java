/*
 * Declares a child component that creates PaymentSheetViewModel instances; its builder takes a
 * PaymentSheetModule and returns itself for chaining before build().
 */
package app.addresselement.di;

import com.stripe.android.paymentsheet.PaymentSheetViewModel;

public interface PaymentSheetSubcomponent {

    PaymentSheetViewModel createViewModel();

    public interface PaymentSheetSubcomponentBuilder {
        PaymentSheetSubcomponentBuilder module(PaymentSheetModule argsFactory);

        PaymentSheetSubcomponent build();
    }
}
