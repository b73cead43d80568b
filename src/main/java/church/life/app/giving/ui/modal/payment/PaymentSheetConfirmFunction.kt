/*
 * Bound callable reference to GivingPaymentMethodViewModel.externalPaymentMethodConfirmHandler,
 * usable as the two-argument function that ConfirmHandlerAdapter wraps.
 */
package church.life.app.giving.ui.modal.payment

import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel

import com.stripe.android.model.PaymentMethod

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PaymentSheetConfirmFunction(receiver: Any?) :
    FunctionReferenceImpl(
        2,
        receiver,
        GivingPaymentMethodViewModel::class.java,
        "externalPaymentMethodConfirmHandler",
        "externalPaymentMethodConfirmHandler(Ljava/lang/String;Lcom/stripe/android/model/PaymentMethod\$BillingDetails;)V",
        0
    ),
    Function2<String, PaymentMethod.BillingDetails, Unit> {
    /**
     * The receiver is cast on every call, so a receiver of any other type throws
     * ClassCastException.
     */
    override fun invoke(p0: String, p1: PaymentMethod.BillingDetails) {
        (receiver as GivingPaymentMethodViewModel).externalPaymentMethodConfirmHandler(
            p0,
            p1
        )
    }
}
