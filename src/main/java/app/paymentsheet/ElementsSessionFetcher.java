/*
 * Declares one fetch call taking the initialization mode, customer configuration, two lists and a
 * publishable key, plus a Continuation last, and returning Object.
 */
package app.paymentsheet;

import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;

import continuation.Continuation;

import java.util.List;

public interface ElementsSessionFetcher {
    Object fetch(PaymentElementLoader.InitializationMode initializationMode, PaymentSheet.CustomerConfiguration customerConfiguration, List paymentMethodTypes, List list, String publishableKey, Continuation continuation);
}
