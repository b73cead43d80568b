package church.life.app.giving.ui.modal.payment

import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel

import kotlinx.coroutines.flow.collectLatest

internal suspend fun GivingPaymentMethodViewModel.collectExternalPaymentMethodType(activity: GivingManagePaymentMethodActivity) {
    // Suspends while the flow is collected, and each emitted type starts the launcher.
    externalPaymentMethodType.collectLatest {
        launchExternalPaymentMethod(activity, it)
    }
}
