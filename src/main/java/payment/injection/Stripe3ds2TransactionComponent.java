/*
 * Declares the per-transaction graph that yields a Stripe3ds2TransactionViewModel. Its builder
 * takes the transaction args, the p0_2 owner and the Application, and it is obtained from
 * Stripe3ds2ParentComponent.getStripe3ds2Builder.
 */
package payment.injection;

import android.app.Application;

import androidx.lifecycle.p0_2;

import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionViewModel;

public interface Stripe3ds2TransactionComponent {

    Stripe3ds2TransactionViewModel getViewModel();

    interface Stripe3ds2TransactionComponentBuilder {

        Stripe3ds2TransactionComponentBuilder setArgs(Stripe3ds2TransactionContract.Args args);

        Stripe3ds2TransactionComponentBuilder setLifecycleOwner(p0_2 viewModelOwner);

        Stripe3ds2TransactionComponentBuilder setApplication(Application application);

        Stripe3ds2TransactionComponent build();

    }

}
