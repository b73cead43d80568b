package church.life.app.giving.ui

import kotlinx.coroutines.flow.FlowCollector

internal class SignInCollector(
    private val fragment: EnhancedGivingUniFormFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val buttonView = fragment.binding.signInButton.root
        // Same button update as CanGiveCollector, applied to the sign-in button.
        fragment.givingViewModel.updatePrimaryButton(buttonView, value)
    }
}
