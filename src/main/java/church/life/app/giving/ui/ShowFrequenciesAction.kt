/*
 * Ties a fragment and a view to the view model's frequency picker call; openFrequencyPicker builds
 * the action and runs it in one step.
 */
package church.life.app.giving.ui

import android.view.View

class ShowFrequenciesAction(private val fragment: EnhancedGivingUniFormFragment, private val view: View) {

    suspend operator fun invoke() {
        fragment.givingViewModel.showFrequencies(
            fragment.activity, view
        )
    }
}

suspend fun openFrequencyPicker(fragment: EnhancedGivingUniFormFragment, view: View) = ShowFrequenciesAction(fragment, view)()
