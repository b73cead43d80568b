/*
 * Lets the giving form fragment have its view model show the start date for its activity.
 */
package church.life.app.giving.ui

suspend fun EnhancedGivingUniFormFragment.showStartDate() {
    givingViewModel.showStartDate(activity)
}

suspend fun openDatePicker(fragment: EnhancedGivingUniFormFragment) = fragment.showStartDate()
