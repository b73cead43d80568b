/*
 * Passes each sign-in flag, along with the form's sign-in button, to
 * GivingViewModel.updatePrimaryButton, for either giving form fragment.
 */
package church.life.app.giving.ui

import android.widget.Button
import church.life.app.giving.viewmodel.GivingViewModel
import kotlinx.coroutines.flow.FlowCollector

class SignInCollector private constructor(
    private val givingViewModel: GivingViewModel,
    private val signInButton: () -> Button
) : FlowCollector<Boolean> {

    /**
     * The button is looked up through the binding at each emission, not when the collector is
     * constructed.
     */
    constructor(fragment: EnhancedGivingFormBaselineFragment) : this(fragment.givingViewModel, { fragment.binding.signInButton.root })

    constructor(fragment: EnhancedGivingUniFormFragment) : this(fragment.givingViewModel, { fragment.binding.signInButton.root })

    override suspend fun emit(value: Boolean) {
        val canSignIn = value
        givingViewModel.updatePrimaryButton(signInButton(), canSignIn)
    }
}
