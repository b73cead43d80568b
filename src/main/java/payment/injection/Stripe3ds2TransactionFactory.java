/*
 * Creates a Stripe3ds2Transaction by passing the application, transaction args and work context to
 * the given Stripe3ds2ComponentModule.
 */
package payment.injection;

import android.app.Application;

import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;

import kotlin.coroutines.CoroutineContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import threeds2.Stripe3ds2Transaction;

public abstract class Stripe3ds2TransactionFactory implements Factory<Stripe3ds2Transaction> {
  public static Stripe3ds2Transaction provideTransaction(
      Stripe3ds2ComponentModule stripe3ds2ComponentModule,
      Application application,
      Stripe3ds2TransactionContract.Args args,
      CoroutineContext workContext) {
    // checkNotNullFromProvides turns a null from create into a NullPointerException, so a caller
    // either gets a non-null transaction or an exception.
    return (Stripe3ds2Transaction) Preconditions.checkNotNullFromProvides(
        stripe3ds2ComponentModule.create(application, args, workContext));
  }
}
