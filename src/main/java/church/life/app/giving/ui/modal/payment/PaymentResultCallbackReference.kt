/*
 * A function object that routes each PaymentSheetResult to the view model's paymentResultCallback.
 */
package church.life.app.giving.ui.modal.payment

import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel
import com.stripe.android.paymentsheet.PaymentSheetResult

internal class PaymentResultCallbackReference(val viewModel: GivingPaymentMethodViewModel) : (PaymentSheetResult) -> Unit {
    override fun invoke(payload: PaymentSheetResult) {
        viewModel.paymentResultCallback(payload)
    }
}
