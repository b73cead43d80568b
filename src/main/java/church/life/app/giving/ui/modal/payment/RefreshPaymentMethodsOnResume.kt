/*
 * Refreshes the giving payment methods from the shared AppViewModel state, passing false as the
 * second argument.
 */
package church.life.app.giving.ui.modal.payment

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.refreshGivingPaymentMethods

internal suspend fun refreshPaymentMethodsOnResume() {
    val appState = AppViewModel.model;
    refreshGivingPaymentMethods(appState, false)
}
