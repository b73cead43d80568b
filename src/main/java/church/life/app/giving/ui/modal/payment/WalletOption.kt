package church.life.app.giving.ui.modal.payment

/**
 * Private, so only code in this file can build options.
 */
private data class WalletOption(val title: Int, val icon: Int, val onClick: () -> Unit)
