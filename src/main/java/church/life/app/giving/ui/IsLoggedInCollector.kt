package church.life.app.giving.ui

import android.view.View

// Signed-in users see the giving fields; guests only see the sign-in button.
fun EnhancedGivingFormBaselineFragment.showLoggedInState(isLoggedIn: Boolean) {
    binding.campus.root.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
    binding.startDate.root.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
    binding.paymentMethod.root.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
    // The sign-in button is the inverse of every other view here, so exactly one mode is visible.
    binding.signInButton.root.visibility = if (isLoggedIn) View.GONE else View.VISIBLE
    binding.giveButton.root.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
    binding.bottomButtons.root.visibility = if (!isLoggedIn) View.GONE else View.VISIBLE
}
