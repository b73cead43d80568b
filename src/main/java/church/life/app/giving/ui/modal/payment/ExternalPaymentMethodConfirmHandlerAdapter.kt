/*
 * Adapts a plain Kotlin function to Stripe's ExternalPaymentMethodConfirmHandler interface, so a
 * view model callback can be passed where the Stripe SDK expects a handler.
 */
package church.life.app.giving.ui.modal.payment

import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.ExternalPaymentMethodConfirmHandler

internal class ExternalPaymentMethodConfirmHandlerAdapter(val function: (String, PaymentMethod.BillingDetails) -> Unit) : ExternalPaymentMethodConfirmHandler {
    override fun confirmExternalPaymentMethod(
            externalPaymentMethodType: String,
            billingDetails: PaymentMethod.BillingDetails
    ) {
        // The type and billing details are forwarded unchanged.
        function.invoke(externalPaymentMethodType, billingDetails)
    }

    // Adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return other is ExternalPaymentMethodConfirmHandlerAdapter && function == other.function
    }

    /**
     * Hashes the wrapped function, so equal adapters share a hash code.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
