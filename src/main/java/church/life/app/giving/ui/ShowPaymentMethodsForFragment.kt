package church.life.app.giving.ui

/**
 * Extension function to show payment methods dialog for a fragment
 */
fun EnhancedGivingFormBaselineFragment.showPaymentMethodsForFragment() =
    givingViewModel.showPaymentMethods(activity)
