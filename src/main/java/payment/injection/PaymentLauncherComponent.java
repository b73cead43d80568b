/*
 * Declares the per-launch graph that yields a PaymentLauncherViewModel, and its builder takes a
 * logging flag and a lifecycle owner before build().
 */
package payment.injection;

import androidx.lifecycle.p0_2;

import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;

public interface PaymentLauncherComponent {

    PaymentLauncherViewModel getViewModel();


    interface PaymentLauncherComponentBuilder {

        PaymentLauncherComponentBuilder setEnableLogging(boolean enableLogging);

        PaymentLauncherComponentBuilder setLifecycleOwner(p0_2 lifecycleOwner);

        PaymentLauncherComponent build();
    }

}
