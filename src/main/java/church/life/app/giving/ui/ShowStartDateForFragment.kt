package church.life.app.giving.ui

/**
 * Extension function to show start date selection dialog for a fragment
 */
fun EnhancedGivingFormBaselineFragment.showStartDateForFragment() =
    givingViewModel.showStartDate(activity)
