/*
 * Chooses how a new payment method is added. With the Stripe flag on, the view model presents the
 * given PaymentSheet with the given appearance. Otherwise the giving add-payment-method screen is
 * launched through the supplied result launcher, so its result returns to the activity.
 */
package church.life.app.giving.ui.modal.payment

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import church.life.app.intents.Intents

import com.stripe.android.paymentsheet.PaymentSheet

internal suspend fun presentPaymentSheetOrAddMethod(
    isStripeAddPMModalEnabled: Boolean,
    activity: GivingManagePaymentMethodActivity,
    paymentSheet: PaymentSheet,
    paymentSheetAppearance: PaymentSheet.Appearance,
    addPaymentMethodLauncher: ActivityResultLauncher<Intent>
) {
    if (isStripeAddPMModalEnabled) {
        activity.paymentMethodViewModel.presentPaymentSheet(
            paymentSheet,
            paymentSheetAppearance
        )
    } else {
        val addPaymentsIntent = Intents.toGivingAddPaymentMethod(
            activity,
            activity.context,
            false
        )
        addPaymentMethodLauncher.launch(addPaymentsIntent)
    }
}
