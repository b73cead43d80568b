package church.life.app.giving.ui.modal.payment

import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel

import kotlinx.coroutines.flow.collectLatest

internal suspend fun GivingPaymentMethodViewModel.collectPaymentSheetResults(
    rawDataEnabled: Boolean, activity: GivingManagePaymentMethodActivity
) {
    // Suspends while collecting, and sends every emitted result to handlePaymentSheetResult
    // together with this view model.
    paymentSheetResult.collectLatest {
        handlePaymentSheetResult(it, rawDataEnabled, activity, this)
    }
}
