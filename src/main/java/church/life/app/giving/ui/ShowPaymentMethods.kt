/*
 * Lets the giving form fragment have its view model show payment methods for its activity.
 */
package church.life.app.giving.ui

suspend fun EnhancedGivingUniFormFragment.showPaymentMethods() {
    givingViewModel.showPaymentMethods(activity)
}

suspend fun openPaymentMethodPicker(fragment: EnhancedGivingUniFormFragment) = fragment.showPaymentMethods()
