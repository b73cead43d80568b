/*
 * Passes each can-give flag, along with the form's give button, to
 * GivingViewModel.updatePrimaryButton, for either giving form fragment.
 */
package church.life.app.giving.ui

import android.widget.Button
import church.life.app.giving.viewmodel.GivingViewModel
import kotlinx.coroutines.flow.FlowCollector

class CanGiveCollector private constructor(
    private val givingViewModel: GivingViewModel,
    private val giveButton: () -> Button
) : FlowCollector<Boolean> {

    /**
     * The button is looked up through the binding at each emission, not when the collector is
     * constructed.
     */
    constructor(fragment: EnhancedGivingFormBaselineFragment) : this(fragment.givingViewModel, { fragment.binding.giveButton.root })

    constructor(fragment: EnhancedGivingUniFormFragment) : this(fragment.givingViewModel, { fragment.binding.giveButton.root })

    override suspend fun emit(value: Boolean) {
        val canGive = value
        givingViewModel.updatePrimaryButton(giveButton(), canGive)
    }
}
