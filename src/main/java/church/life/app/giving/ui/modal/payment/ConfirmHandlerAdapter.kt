/*
 * Adapts a two-argument Kotlin function to Stripe's ExternalPaymentMethodConfirmHandler,
 * forwarding each confirmation's type and billing details to it unchanged.
 */
package church.life.app.giving.ui.modal.payment

import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.ExternalPaymentMethodConfirmHandler

import kotlin.jvm.internal.FunctionAdapter

internal class ConfirmHandlerAdapter(
    private val function: Function2<String, PaymentMethod.BillingDetails, Unit>,
) :
    ExternalPaymentMethodConfirmHandler,
    FunctionAdapter {
    /**
     * Exposes the wrapped function so equality can compare delegates.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun confirmExternalPaymentMethod(
        externalPaymentMethodType: String,
        billingDetails: PaymentMethod.BillingDetails,
    ) {
        function.invoke(externalPaymentMethodType, billingDetails)
    }

    /**
     * Two adapters are equal when their delegates are equal, and hashCode uses the same delegate,
     * so equals and hashCode stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is ExternalPaymentMethodConfirmHandler && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
