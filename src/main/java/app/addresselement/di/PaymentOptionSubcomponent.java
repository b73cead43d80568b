/*
 * Declares a child component that creates the payment option interactor. Its builder accepts an
 * Application and PaymentOptionContract args, and each setter returns the builder for chaining.
 */
package app.addresselement.di;

import android.app.Application;

import com.stripe.android.paymentsheet.PaymentOptionContract;

public interface PaymentOptionSubcomponent {

    com.stripe.android.paymentsheet.j_2 createInteractor();

    interface PaymentOptionSubcomponentBuilder {

        PaymentOptionSubcomponent build();

        PaymentOptionSubcomponentBuilder application(Application application);

        PaymentOptionSubcomponentBuilder args(PaymentOptionContract.Args args);
    }

}
