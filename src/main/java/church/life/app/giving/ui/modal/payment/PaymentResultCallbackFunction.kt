/*
 * Bound callable reference to GivingPaymentMethodViewModel.paymentResultCallback, usable as a
 * one-argument function such as the delegate that ResultCallbackAdapter wraps.
 */
package church.life.app.giving.ui.modal.payment

import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel

import com.stripe.android.paymentsheet.PaymentSheetResult

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PaymentResultCallbackFunction(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        GivingPaymentMethodViewModel::class.java,
        "paymentResultCallback",
        "paymentResultCallback(Lcom/stripe/android/paymentsheet/PaymentSheetResult;)V",
        0
    ),
    Function1<PaymentSheetResult, Unit> {
    /**
     * The receiver is cast on every call, so a receiver that is not a GivingPaymentMethodViewModel
     * throws ClassCastException.
     */
    override fun invoke(p0: PaymentSheetResult) {
        (receiver as GivingPaymentMethodViewModel).paymentResultCallback(
            p0
        )
    }
}
