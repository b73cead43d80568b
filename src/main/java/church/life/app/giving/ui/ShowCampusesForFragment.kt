package church.life.app.giving.ui

import android.view.View

/**
 * Extension function to show campus selection dialog for a fragment
 */
suspend fun EnhancedGivingFormBaselineFragment.showCampusesForFragment(view: View) =
    givingViewModel.showCampuses(activity, view)
