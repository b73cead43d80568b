/*
 * Screen state for editing a saved payment method: the card's masked number, expiration and
 * nickname, plus which of three states the save button shows.
 */
package church.life.app.giving.model

data class EditPaymentMethodState (
    val paymentMethodState: PaymentMethodState = PaymentMethodState(),
    val saveButtonState: SaveButtonState = SaveButtonState.Default
) {

    data class PaymentMethodState(
        val maskedCardNumber: String? = null,
        val expiration: String? = null,
        val nickname: String? = null
    )

    sealed class SaveButtonState {
        object Default: SaveButtonState()
        object Loading: SaveButtonState()
        object Saved: SaveButtonState()
    }
}
