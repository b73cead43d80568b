package church.life.app.giving.ui

import kotlinx.coroutines.flow.FlowCollector

class SignInCollector(private val fragment: EnhancedGivingFormBaselineFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val canSignIn = value
        // Same button update as the give button, applied to sign-in.
        fragment.givingViewModel.updatePrimaryButton(fragment.binding.signInButton.root, canSignIn)
    }
}
