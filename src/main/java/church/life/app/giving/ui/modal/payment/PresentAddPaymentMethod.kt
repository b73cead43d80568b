/*
 * Starts adding a payment method through one of two paths: the Stripe PaymentSheet presented by
 * the view model, or an app screen started through the activity result launcher.
 */
package church.life.app.giving.ui.modal.payment

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import church.life.app.intents.Intents
import com.stripe.android.paymentsheet.PaymentSheet

internal suspend fun presentAddPaymentMethod(
        activity: GivingPaymentMethodActivity,
        isStripeAddPMModalEnabled: Boolean,
        paymentSheet: PaymentSheet,
        paymentSheetAppearance: PaymentSheet.Appearance,
        isManageGiving: Boolean,
        addPaymentMethodLauncher: ActivityResultLauncher<Intent>
) {
    // The flag decides the path, and only one of the two runs.
    if (isStripeAddPMModalEnabled) {
        activity.paymentMethodViewModel.presentPaymentSheet(
                paymentSheet,
                paymentSheetAppearance
        )
    } else {
        // show add payment method
        val intent = Intents.toGivingAddPaymentMethod(
                activity,
                activity.context,
                !isManageGiving
        )

        addPaymentMethodLauncher.launch(intent)
    }
}
