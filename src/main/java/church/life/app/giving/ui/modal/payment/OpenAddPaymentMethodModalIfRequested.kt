/*
 * Opens the add payment method modal through the activity only when the caller asks for it
 * immediately, and passes the launcher, app state and Stripe sheet setup straight through.
 */
package church.life.app.giving.ui.modal.payment

import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import church.life.lccommon.viewmodel.appstate.AppState
import com.stripe.android.paymentsheet.PaymentSheet

internal fun openAddPaymentMethodModalIfRequested(
        activity: GivingPaymentMethodActivity,
        showAddPaymentMethodModalImmediately: Boolean,
        addPaymentMethodLauncher: ActivityResultLauncher<Intent>,
        appState: AppState?,
        paymentSheet: PaymentSheet,
        paymentSheetAppearance: PaymentSheet.Appearance
) {
    // When the flag is false, nothing is launched and the arguments are ignored.
    if (showAddPaymentMethodModalImmediately) {
        activity.openAddPaymentMethodModal(
                addPaymentMethodLauncher,
                appState,
                paymentSheet,
                paymentSheetAppearance
        )
    }
}
