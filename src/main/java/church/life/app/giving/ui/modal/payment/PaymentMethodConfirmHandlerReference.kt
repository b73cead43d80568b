/*
 * A function object that forwards Stripe external payment method confirmations to the giving view
 * model's handler, for wrapping in ExternalPaymentMethodConfirmHandlerAdapter.
 */
package church.life.app.giving.ui.modal.payment

import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel
import com.stripe.android.model.PaymentMethod

/**
 * equals is not overridden, so two instances compare equal only when they are the same object.
 */
internal class PaymentMethodConfirmHandlerReference(val viewModel: GivingPaymentMethodViewModel) : (String, PaymentMethod.BillingDetails) -> Unit {
    override fun invoke(
            externalPaymentMethodType: String,
            billingDetails: PaymentMethod.BillingDetails
    ) {
        viewModel.externalPaymentMethodConfirmHandler(
                externalPaymentMethodType,
                billingDetails
        )
    }
}
