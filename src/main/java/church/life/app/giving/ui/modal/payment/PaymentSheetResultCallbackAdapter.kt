/*
 * Wraps a Kotlin function as Stripe's PaymentSheetResultCallback, so the result of a shown
 * PaymentSheet reaches the wrapped function, such as a PaymentResultCallbackReference.
 */
package church.life.app.giving.ui.modal.payment

import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback

internal class PaymentSheetResultCallbackAdapter(val function: (PaymentSheetResult) -> Unit) : PaymentSheetResultCallback {
    override fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        function.invoke(paymentSheetResult)
    }

    // Adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return other is PaymentSheetResultCallbackAdapter && function == other.function
    }

    /**
     * Hashes the wrapped function to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
