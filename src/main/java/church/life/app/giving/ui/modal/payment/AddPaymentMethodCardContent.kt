/*
 * Wraps AddPaymentMethodItem, passing the icon list as its supported methods and forwarding the
 * click callback unchanged.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.runtime.Composable

@Composable
internal fun AddPaymentMethodCardContent(paymentMethodIcons: List<Int>, onAddPaymentMethodClick: () -> Unit) {
    AddPaymentMethodItem(
        supportedPlatformPMs = paymentMethodIcons,
        onAddPaymentMethodClick = onAddPaymentMethodClick
    )
}
