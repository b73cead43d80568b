package church.life.app.giving.ui.modal.payment

import church.life.lccommon.network.giving.model.GivingPaymentMethod

class PaymentMethodContentTypeLambda(private val items: List<GivingPaymentMethod>) : Function1<Int, Any?> {
    // Items share no content type; the item is still looked up by index.
    override fun invoke(index: Int): Any? {
        // An index outside items still throws, as in the key lambda.
        items[index]
        return null
    }
}
