/*
 * Refreshes the giving payment methods through the shared AppViewModel model, passing false.
 */
package church.life.app.giving.ui.modal.payment

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.refreshGivingPaymentMethods

internal suspend fun refreshGivingPaymentMethodsOnResume() {
    AppViewModel.model.refreshGivingPaymentMethods(false)
}
