/*
 * Static helper that asks PaymentSheetModule for a zo.p0_2 state built from a Context and a work
 * context, and passes it through wr.h_2.e.
 */
package app.addresselement.di;

import android.content.Context;

import zo.p0_2;

public abstract class PaymentSheetStateFactory implements wr.e_2 {
    public static p0_2 provide(
            PaymentSheetModule instance,
            Context context,
            kotlin.coroutines.d_2 workContext
    ) {
        return (p0_2) wr.h_2.e(instance.provideState(context, workContext));
    }
}
