/*
 * Ties a fragment and a view to the view model's campus picker call; openCampusPicker builds the
 * action and runs it at once.
 */
package church.life.app.giving.ui

import android.view.View

class ShowCampusesAction(private val fragment: EnhancedGivingUniFormFragment, private val view: View) {

    suspend operator fun invoke() {
        fragment.givingViewModel.showCampuses(
            fragment.activity, view
        )
    }
}

suspend fun openCampusPicker(fragment: EnhancedGivingUniFormFragment, view: View) = ShowCampusesAction(fragment, view)()
