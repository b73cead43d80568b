package church.life.app.giving.ui.modal.payment

/**
 * One wallet row of the add-payment-method screen (AddPaymentMethodScreenKt.kt builds them).
 */
internal data class WalletOption(val title: Int, val icon: Int, val onClick: () -> Unit)
