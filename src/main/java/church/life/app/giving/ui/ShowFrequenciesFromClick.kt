/*
 * Passes the clicked view and the host activity on to the giving view model's showFrequencies.
 */
package church.life.app.giving.ui

import android.view.View

suspend fun EnhancedGivingFormBaselineFragment.showFrequenciesFromClick(view: View) {
    givingViewModel.showFrequencies(activity, view)
}
