/*
 * Builds one entry of a payment-method list from the whole list and an index: the item is looked
 * up, wrapped in an ItemCard with 16 dp of bottom padding to space consecutive entries, and
 * rendered through PaymentMethodItemContent.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import church.life.app.common.menu.ItemCard
import church.life.lccommon.network.giving.model.GivingPaymentMethod

@Composable
@Suppress("MagicNumber")
internal fun PaymentMethodListItem(
    items: List<GivingPaymentMethod>,
    index: Int,
    selectedPaymentMethod: GivingPaymentMethod?,
    onItemClick: (GivingPaymentMethod?) -> Unit,
    state: PaymentMethodState,
) {
    // An index outside the list throws here, so callers must pass an index within the list's
    // bounds.
    val item = items[index]
    ItemCard(
        modifier = Modifier
            .padding(bottom = 16.dp),
    ) {
        PaymentMethodItemContent(
            item,
            selectedPaymentMethod,
            onItemClick,
            state,
        )
    }
}
