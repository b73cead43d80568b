/*
 * Adapts a one-argument Kotlin function to Stripe's PaymentSheetResultCallback, passing each
 * result straight through.
 */
package church.life.app.giving.ui.modal.payment

import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback

import kotlin.jvm.internal.FunctionAdapter

internal class ResultCallbackAdapter(
    private val function: Function1<PaymentSheetResult, Unit>,
) :
    PaymentSheetResultCallback,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onPaymentSheetResult(result: PaymentSheetResult) {
        function.invoke(result)
    }

    /**
     * Equality and hashCode both use the wrapped delegate, so two adapters around the same
     * function compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is PaymentSheetResultCallback && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
