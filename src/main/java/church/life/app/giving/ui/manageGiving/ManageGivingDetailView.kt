/*
 * Renders the edit screen for an existing scheduled gift by reusing GivingFormContentView with the
 * shared GivingViewModel and the current giving state read from AppViewModel. Whether the entered
 * amount is valid sets both the button label and whether giving is allowed, and a button tap hands
 * off to onSaveClicked. A delete tap opens a confirmation dialog whose remove action calls
 * onDeleteTap on the model. The model's loading flag overlays a spinner, and its shouldFinish flag
 * triggers onFinish.
 */
package church.life.app.giving.ui.manageGiving

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.giving.view.GivingFormContentView
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.TestUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.giving.model.GivingScheduledGift
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.appstate.GivingState
import church.life.lccommon.viewmodel.appstate.getCurrentGivingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ManageGivingDetailView(
    model: GivingViewModel = viewModel(),
    scheduledGift: GivingScheduledGift,
    onFinish: () -> Unit
) {
    val context = LocalContext.current
    val haptic = LocalHapticFeedback.current
    // Collection follows the lifecycle, so app state updates stop arriving while the screen is
    // below the started state.
    val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    val givingState = state.getCurrentGivingState()
    // Recomputed on every recomposition from the current amount, so the button label and the save
    // callback always see the latest validity.
    val canContinue = givingState.hasValidAmount(givingState.amount)
    val isLoading by model.isLoadingIndicatorActive.collectAsStateWithLifecycle()
    val shouldFinish by model.shouldFinish.collectAsStateWithLifecycle()
    // Keyed on shouldFinish, so the effect restarts on each change but calls onFinish only when
    // the value is true, including on first composition.
    LaunchedEffect(shouldFinish) {
        if (shouldFinish) {
            onFinish()
        }
    }
    // Keyed on canContinue, so the label is resolved again only when validity flips, for example
    // from the minimum-amount text to the save text once a valid amount is entered.
    val buttonText = remember(canContinue) {
        context.getString(
            if (canContinue) {
                R.string.giving_button_save
            } else {
                R.string.giving_button_minimum_amount
            },
        ).also {
            if (TestUtil.isTesting()) {
                EnvironmentUtil.current
                Environment.Companion
            }
        }
    }
    val scope = rememberCoroutineScope()
    // Plain remember, not rememberSaveable, so an open dialog is not restored after a
    // configuration change.
    val showDelete = remember { mutableStateOf(false) }
    // True when the gift is not owned by the user; it is used only to set showBottomBlurred.
    val editable = !scheduledGift.isOwnedByUser

    Box {
        GivingFormContentView(
            modifier = Modifier
                .fillMaxWidth()
                .background(LifeChurchTheme.colors.canvas.secondary),
            model = model,
            trackingScreenName = "One Screen",
            trackingScreen = TrackingScreen.MANAGE_GIVING_DETAIL,
            canGive = canContinue,
            isLoggedIn = true,
            isEditing = true,
            showBottomBlurred = editable,
            giveButtonTitle = buttonText,
            onTapGiveButton = remember(model, scope, canContinue, givingState, haptic) {
                {
                    // The lambda is remembered against these keys and captures givingState, so a
                    // save uses the amount from the latest recomposition that changed one of them.
                    onSaveClicked(
                        model = model,
                        scope = scope,
                        canSave = canContinue,
                        state = givingState,
                        haptic = haptic,
                        context = "One Screen",
                    )
                }
            },
            onTapDelete = {
                showDelete.value = true
                TrackingUtil.trackButtonTap(
                    TrackingScreen.MANAGE_GIVING_DETAIL,
                    "Delete",
                    mapOf(TrackingParameter.CONTEXT to "One Screen"),
                )
            },
        )

        // The dialog exists only while this flag is true, and each of its three exits sets it back
        // to false.
        if (showDelete.value) {

            DeleteDialog(
                stringResource(R.string.scheduled_giving_details_delete_title),
                stringResource(R.string.scheduled_giving_details_delete_body),
                onTapKeepIt = {
                    showDelete.value = false
                    TrackingUtil.trackButtonTap(
                        TrackingScreen.MANAGE_GIVING_DETAIL,
                        "Keep Gift",
                        mapOf(TrackingParameter.CONTEXT to "Manage Giving Delete Modal"),
                    )
                },
                onTapRemove = {
                    scope.launch {
                        // Clearing the flag before the suspending delete call hides the dialog
                        // while the delete runs; the Remove tracking event below fires at once,
                        // without waiting for the coroutine.
                        showDelete.value = false
                        model.onDeleteTap(scheduledGift.id)
                    }
                    TrackingUtil.trackButtonTap(
                        TrackingScreen.MANAGE_GIVING_DETAIL,
                        "Remove",
                        mapOf(TrackingParameter.CONTEXT to "Manage Giving Delete Modal"),
                    )
                },
            ) {
                // Trailing lambda for DeleteDialog's last parameter; it only hides the dialog and
                // sends no tracking event.
                showDelete.value = false
            }
        }

        // Drawn after the form inside the Box, so the spinner sits on top of it, centered.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = LifeChurchTheme.colors.text.primary,
            )
        }
    }
}

/**
 * Bridges the give button to the model's save path.
 */
internal fun onSaveClicked(
    model: GivingViewModel,
    scope: CoroutineScope,
    canSave: Boolean,
    state: GivingState,
    haptic: HapticFeedback,
    context: String,
) {
    // Runs synchronously before the coroutine is launched, so it always happens before onSaveTap
    // starts.
    model.checkForOneScreenForm()
    scope.launch {
        // The scope comes from rememberCoroutineScope, so the save is cancelled if the screen
        // leaves composition.
        model.onSaveTap(
            editing = canSave,
            amount = state.amount,
            hapticFeedback = haptic,
            context = context,
        )
    }
}
