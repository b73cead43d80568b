package church.life.app.giving.ui

import kotlinx.coroutines.flow.FlowCollector

class CanGiveCollector(private val fragment: EnhancedGivingFormBaselineFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val canGive = value
        // The button state is reapplied on every emission, even when unchanged.
        fragment.givingViewModel.updatePrimaryButton(fragment.binding.giveButton.root, canGive)
    }
}
