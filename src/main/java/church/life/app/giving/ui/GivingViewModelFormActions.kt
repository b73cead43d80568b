/*
 * Adapters that let the Fragment giving screens call the view model with their own arguments. The
 * activity and tapped view go in, and each adapter either forwards to the modal-based view model
 * action or opens the screen itself. A null activity makes the date, history and schedule actions
 * do nothing.
 */
package church.life.app.giving.ui

import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import church.life.app.giving.ui.modal.processDate.EnhancedGivingDateModal
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.intents.Intents

// The giving view model's actions in the form the Fragment giving screens call them: the tapped
// view is passed along, and the lists open in the same modals as in the Compose form.

fun GivingViewModel.showFunds(activity: FragmentActivity?, view: View) = showFundsWithModal(activity)

fun GivingViewModel.showCampuses(activity: FragmentActivity?, view: View) = showCampusesWithModal(activity)

fun GivingViewModel.showFrequencies(activity: FragmentActivity?, view: View) = showFrequencies(activity)

fun GivingViewModel.showPaymentMethods(activity: FragmentActivity?) = showPaymentMethodsWithModal(activity)

fun GivingViewModel.showStartDate(activity: FragmentActivity?) {
    // The date modal is built with a null argument and shown with no fragment tag.
    activity?.let { EnhancedGivingDateModal(null).show(it.supportFragmentManager, null) }
}

fun GivingViewModel.showMyHistory(activity: FragmentActivity?) {
    activity?.let { Intents.launchGivingHistory(it.supportFragmentManager) }
}

fun GivingViewModel.showMySchedule(activity: FragmentActivity?) {
    // Schedule management opens as its own activity, while history goes through the fragment
    // manager.
    activity?.let { Intents.startActivity(it, Intents.toManageGiving(it)) }
}

// The button stays tappable while its fields are incomplete, so a tap can point at the missing
// ones; it is only dimmed.
fun GivingViewModel.updatePrimaryButton(button: Button, isEnabled: Boolean) {
    button.alpha = if (isEnabled) 1f else 0.5f
}
