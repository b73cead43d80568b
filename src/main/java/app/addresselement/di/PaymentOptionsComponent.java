/*
 * Declares a parent component for payment options that hands out builders for
 * PaymentOptionSubcomponent. Its builder collects an Application, a Context, a view model store
 * owner, the supported payment method type names and a key. Each setter returns the builder, so
 * calls can be chained before build().
 */
package app.addresselement.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.p0_2;

import java.util.Set;

public interface PaymentOptionsComponent {

    PaymentOptionSubcomponent.PaymentOptionSubcomponentBuilder subcomponentBuilder();

    interface PaymentOptionsComponentBuilder {

        PaymentOptionsComponent build();

        PaymentOptionsComponentBuilder application(
                Application application
        );

        PaymentOptionsComponentBuilder context(Context context);

        PaymentOptionsComponentBuilder viewModelStoreOwner(
                p0_2 viewModelStoreOwner
        );

        PaymentOptionsComponentBuilder supportedTypes(
                Set<String> supportedPaymentMethodTypes
        );

        PaymentOptionsComponentBuilder key(String key);
    }
}
