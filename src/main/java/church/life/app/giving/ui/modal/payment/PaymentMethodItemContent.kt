/*
 * Renders one payment method by delegating to PaymentMethodItem, passing the item as paymentMethod
 * along with the current selection, the shared PaymentMethodState and a click callback that takes
 * a nullable method.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.runtime.Composable

import church.life.lccommon.network.giving.model.GivingPaymentMethod

@Composable
@Suppress("LongMethod")
internal fun PaymentMethodItemContent(
    item: GivingPaymentMethod,
    selectedPaymentMethod: GivingPaymentMethod?,
    onItemClick: (GivingPaymentMethod?) -> Unit,
    state: PaymentMethodState
) {
    PaymentMethodItem(
        paymentMethod = item,
        selectedPaymentMethod = selectedPaymentMethod,
        onItemClick = onItemClick,
        state = state
    )
}
