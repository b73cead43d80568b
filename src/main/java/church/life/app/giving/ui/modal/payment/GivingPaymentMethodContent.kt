/*
 * Composable entry point that wraps the activity's payment method screen in the app theme and
 * passes the activity's view model to it.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.runtime.Composable
import church.life.app.theme.LifeChurchTheme

@Composable
internal fun GivingPaymentMethodContent(
        activity: GivingPaymentMethodActivity,
        showAddPaymentMethodModalImmediately: Boolean
) {
    LifeChurchTheme {
        val viewModel = activity.paymentMethodViewModel

        // The flag is passed on unchanged.
        activity.PaymentMethodScreen(viewModel, showAddPaymentMethodModalImmediately)
    }
}
