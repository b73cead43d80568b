/*
 * Places the add-payment-method content inside an ItemCard, handing the icon list and click
 * callback straight through to AddPaymentMethodCardContent.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.runtime.Composable

import church.life.app.common.menu.ItemCard

@Composable
@Suppress("LongMethod")
internal fun AddPaymentMethodItemContent(paymentMethodIcons: List<Int>, onAddPaymentMethodClick: () -> Unit) {
    ItemCard {
        AddPaymentMethodCardContent(paymentMethodIcons = paymentMethodIcons, onAddPaymentMethodClick)
    }
}
