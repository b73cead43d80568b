/*
 * Ties a fragment and a view to the view model's fund picker call; openFundPicker builds the
 * action and runs it at once.
 */
package church.life.app.giving.ui

import android.view.View

class ShowFundsAction(private val fragment: EnhancedGivingUniFormFragment, private val view: View) {

    suspend operator fun invoke() {
        fragment.givingViewModel.showFunds(
            fragment.activity, view
        )
    }
}

suspend fun openFundPicker(fragment: EnhancedGivingUniFormFragment, view: View) = ShowFundsAction(fragment, view)()
