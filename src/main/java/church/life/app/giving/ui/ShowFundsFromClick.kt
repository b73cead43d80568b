/*
 * Passes the clicked view and the host activity on to the giving view model's showFunds.
 */
package church.life.app.giving.ui

import android.view.View

suspend fun EnhancedGivingFormBaselineFragment.showFundsFromClick(view: View) {
    givingViewModel.showFunds(activity, view)
}
