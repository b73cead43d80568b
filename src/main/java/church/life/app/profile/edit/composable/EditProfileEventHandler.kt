/*
 * Turns the one-off UI events emitted by the edit-profile view model into Android side effects:
 * showing the profile picture sheet, starting intents, opening a date picker, alert dialogs and
 * error messages. The composable collects the event flow for as long as it stays in composition
 * and dispatches each event by its type. The private helpers below build the birth-date
 * confirmation dialog and the delete-account dialog, whose message carries a clickable, recolored
 * privacy policy link. Callbacks from the dialogs and the date picker feed their results back into
 * the view model.
 */
package church.life.app.profile.edit.composable

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import church.life.app.extensions.getColorResource
import church.life.app.extensions.showDatePicker
import church.life.app.intents.Intents
import church.life.app.profile.edit.viewmodel.EditProfileViewModel
import church.life.app.util.AccountUtil
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileEventHandler(
    viewModel: EditProfileViewModel,
    screen: TrackingScreen?,
    setProfileImageSheetState: SheetState,
    onCloseEvent: () -> Unit
) {
    val context = LocalContext.current

    // This is null when the composition's context is not a FragmentActivity, and then every branch
    // that needs an activity does nothing.
    val activity = (context as? FragmentActivity)

    // Keyed on Unit, collection starts once on entering composition and is cancelled on leaving
    // it, so recomposition does not restart it or collect twice.
    LaunchedEffect(key1 = Unit) {
        // collectLatest cancels a still-suspended handler when a newer event arrives; here only
        // the suspending sheet show() can be interrupted that way.
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                is EditProfileViewModel.UiEvent.ShowSetProfilePictureModal -> {
                    // This suspends until the sheet has finished showing.
                    setProfileImageSheetState.show()
                }

                is EditProfileViewModel.UiEvent.ShowChangeMyLocationModal -> {
                    activity?.let {
                        Intents.showSetLocationBottomSheet(it)
                    }
                }

                is EditProfileViewModel.UiEvent.ShowDatePicker -> {
                    // The current state is read at event time, so the picker opens on the birth
                    // date stored now.
                    val date = viewModel.state.value.userState.birthDate
                    val title =
                        activity?.getString(R.string.edit_profile_dialog_title_select_birth_date)
                    // Tracking is sent only from the selection callback, so dismissing the picker
                    // records nothing.
                    activity?.showDatePicker(title, date) { selectedDate ->
                        viewModel.onBirthDateChanged(selectedDate)
                        TrackingUtil.trackButtonAction(
                            TrackingComponent.DATE_PICKER,
                            TrackingAction.CHANGED,
                            screen,
                            "Edit Birth Date"
                        )
                    }
                }

                is EditProfileViewModel.UiEvent.ShowDeleteAccountDialog -> {
                    activity?.let {
                        // Profile deletion and navigation home run only when the user confirms;
                        // cancelling just closes the dialog.
                        showDeleteDialog(it) {
                            AccountUtil.deleteProfile()
                            it.startActivity(
                                Intents.toHome(
                                    it,
                                    true
                                )
                            )
                        }
                    }
                }

                is EditProfileViewModel.UiEvent.ShowConfirmBirthDateDialog -> {
                    activity?.let {
                        // The message falls back to an empty string when no formatted birth date
                        // exists. The yes callback passes the application context, not the
                        // activity.
                        showConfirmDateDialog(
                            activity = it,
                            message = viewModel.state.value.userState.formattedBirthDate ?: "",
                            onNoClick = { viewModel.onConfirmDateNoClick() },
                            onYesClick = {
                                viewModel.onConfirmDateYesClick(context.applicationContext)
                            }
                        )
                    }
                }

                is EditProfileViewModel.UiEvent.ShowFirstNameError -> {
                    // Each validation event maps to a fixed title and message posted through
                    // MessageUtil.
                    MessageUtil.postError(
                        "Error",
                        "Please enter your first name."
                    )
                }

                is EditProfileViewModel.UiEvent.ShowLastNameError -> {
                    MessageUtil.postError(
                        "Error",
                        "Please enter your last name."
                    )
                }

                is EditProfileViewModel.UiEvent.ShowEmailError -> {
                    MessageUtil.postError(
                        "Error",
                        "Please enter a valid email."
                    )
                }

                is EditProfileViewModel.UiEvent.CloseScreen -> {
                    onCloseEvent()
                }
            }
        }
    }
}

private fun getDeleteDialogMessage(context: Context): SpannableString {
    val spannable =
        SpannableString(context.getString(R.string.profile_delete_dialog_message))
    // The localized message must contain this exact phrase, because both spans are placed from its
    // position and 14 is its length; for example, a match at index 20 gets spans over 20 to 34.
    val startIndexOfLink = spannable.indexOf("privacy policy")
    spannable.setSpan(
        object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                // super keeps the default link drawing, and only the underline is then turned off.
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
            }

            override fun onClick(textView: View) {
                // Uses the dialog's context, captured when the message is built.
                Intents.launchPrivacyPolicy(context)
            }
        }, startIndexOfLink, startIndexOfLink + 14,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Gives the same character range the action-blue color.
    spannable.setSpan(
        ForegroundColorSpan(context.getColorResource(R.color.utility_actionBlue)),
        startIndexOfLink, startIndexOfLink + 14,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return spannable
}

private fun showConfirmDateDialog(
    activity: FragmentActivity,
    message: String,
    onNoClick: () -> Unit,
    onYesClick: () -> Unit
) {
    MaterialAlertDialogBuilder(activity)
        .setTitle(R.string.profile_confirm_date_dialog_title)
        .setMessage(message)
        .setPositiveButton(R.string.button_yes) { dialog, _ ->
            onYesClick()
            // The view model callback runs before the dialog closes.
            dialog.dismiss()
        }
        .setNegativeButton(R.string.button_no) { dialog, _ ->
            onNoClick()
            dialog.dismiss()
        }
        .show()
}

private fun showDeleteDialog(activity: FragmentActivity, onConfirm: () -> Unit) {
    // The delete-profile theme overlay styles only this dialog.
    val dialog = MaterialAlertDialogBuilder(
        activity,
        R.style.ThemeOverlay_App_MaterialAlertDialog_DeleteProfile
    )
        .setTitle(R.string.profile_delete_dialog_title)
        .setMessage(getDeleteDialogMessage(activity))
        .setPositiveButton(R.string.profile_delete_dialog_confirm) { _, _ ->
            onConfirm()
        }
        .setNegativeButton(R.string.profile_delete_dialog_cancel) { dialog, _ ->
            dialog.dismiss()
        }
        .show()

    // Makes the privacy policy link in the message clickable
    (dialog.findViewById<View>(android.R.id.message) as? TextView)?.movementMethod =
        LinkMovementMethod.getInstance()
}
