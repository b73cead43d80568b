/*
 * Two collectors of the view model's externalPaymentMethodType flow, one an extension for
 * GivingManagePaymentMethodActivity and one taking GivingPaymentMethodActivity, both starting the
 * Braintree launcher intent for each emitted type. collectLatest returns only when the flow
 * completes or the collecting coroutine is cancelled.
 */
package church.life.app.giving.ui.modal.payment

import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel
import church.life.app.intents.Intents
import kotlinx.coroutines.flow.collectLatest

internal suspend fun GivingPaymentMethodViewModel.collectExternalPaymentMethodType(activity: GivingManagePaymentMethodActivity) {
    externalPaymentMethodType.collectLatest {
        launchExternalPaymentMethod(activity, it)
    }
}

internal suspend fun collectExternalPaymentMethodType(
        viewModel: GivingPaymentMethodViewModel, activity: GivingPaymentMethodActivity
) {
    viewModel.externalPaymentMethodType.collectLatest {
        Intents.startActivity(activity, Intents.toBraintreePaymentLauncher(activity, it))
    }
}
