/*
 * Adapts Stripe's PaymentLauncher callback interface by passing every payment result unchanged to
 * the activity given at construction.
 */
package church.life.app.giving.ui

import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult

internal class ActivityPaymentResultCallback(private val activity: FinancialConnectionsLauncherActivity): PaymentLauncher.PaymentResultCallback {
    override fun onPaymentResult(result: PaymentResult) {
        activity.onPaymentResult(result)
    }
}
