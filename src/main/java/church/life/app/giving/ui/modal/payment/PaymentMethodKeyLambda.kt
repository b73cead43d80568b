/*
 * Adapts a key function of index and item into a function of the index alone, fetching the item
 * from items first.
 */
package church.life.app.giving.ui.modal.payment

import church.life.lccommon.network.giving.model.GivingPaymentMethod

@Suppress("LambdaNaming")
class PaymentMethodKeyLambda(
    private val key: (index: Int, item: GivingPaymentMethod) -> Any,
    private val items: List<GivingPaymentMethod>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any =
        key(index, items[index])
}
