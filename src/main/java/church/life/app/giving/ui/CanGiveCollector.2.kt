package church.life.app.giving.ui

import kotlinx.coroutines.flow.FlowCollector

internal class CanGiveCollector(
    private val fragment: EnhancedGivingUniFormFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val buttonView = fragment.binding.giveButton.root
        // Every emission, repeated values included, re-applies the give button state.
        fragment.givingViewModel.updatePrimaryButton(buttonView, value)
    }
}
