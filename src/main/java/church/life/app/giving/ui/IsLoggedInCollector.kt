/*
 * Toggles the sign-in-dependent parts of two giving form fragments from a logged-in flag: the
 * extension drives the baseline fragment and the collector drives the uni-form fragment. In both,
 * the sign-in button shows exactly when the giving controls are hidden.
 */
package church.life.app.giving.ui

import android.view.View
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

// Signed-in users see the giving fields; guests only see the sign-in button.
fun EnhancedGivingFormBaselineFragment.showLoggedInState(isLoggedIn: Boolean) {
    binding.campus.root.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
    binding.startDate.root.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
    binding.paymentMethod.root.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
    binding.signInButton.root.visibility = if (isLoggedIn) View.GONE else View.VISIBLE
    binding.giveButton.root.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
    // The negated condition gives the same result as the lines above, so this is visible when
    // signed in.
    binding.bottomButtons.root.visibility = if (!isLoggedIn) View.GONE else View.VISIBLE
}

class IsLoggedInCollector(private val fragment: EnhancedGivingUniFormFragment) : FlowCollector<Boolean> {

    override suspend fun emit(it: Boolean) {

        with(fragment.binding) {
            fieldsRequiringSignin.isVisible = it
            signInButton.root.isVisible = it.not()

            giveButton.root.isVisible = it
            bottomButtons.root.isVisible = it
        }
    }
}
