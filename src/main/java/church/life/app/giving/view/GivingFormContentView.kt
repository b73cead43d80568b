/*
 * Renders the giving form as a scrolling column holding the header, the amount and fund, the
 * recurring toggle, the payment method, optional debug text and notices, with a keypad footer
 * pinned to the bottom. The form reads shared state from the AppViewModel state flow, using the
 * editing copy of the giving or the live one. Keypad, toggle and hide-keyboard actions go back to
 * AppViewModel or GivingViewModel, and each tap is tracked. Effects show the outage dialog once
 * parameters finish loading, hide the keyboard on scroll, and track readiness when giving becomes
 * possible. The footer's measured height is kept in state and pads the column so the content stays
 * above it.
 */
package church.life.app.giving.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.common.dialogs.GivingOutageDialog
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackGivingReady
import church.life.lccommon.viewmodel.appstate.canGiveLoggedOut
import church.life.lccommon.viewmodel.appstate.combinedPaymentMethods
import church.life.lccommon.viewmodel.appstate.givingLocation
import church.life.lccommon.viewmodel.appstate.isPayPalEnabled
import church.life.lccommon.viewmodel.appstate.isVenmoEnabled
import church.life.lccommon.viewmodel.appstate.paymentMethod
import church.life.lccommon.viewmodel.appstate.shouldShowOutageDialog
import church.life.lccommon.viewmodel.events.onRecurringToggleUpdate
import church.life.lccommon.viewmodel.events.onTapBackspaceForAmount
import church.life.lccommon.viewmodel.events.onTapDotForAmount
import church.life.lccommon.viewmodel.events.onTapNumberForAmount

@Composable
fun GivingFormContentView(
    modifier: Modifier = Modifier,
    model: GivingViewModel = viewModel(),
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    trackingScreenName: String?,
    trackingScreen: TrackingScreen,
    canGive: Boolean,
    isLoggedIn: Boolean,
    isEditing: Boolean,
    showBottomBlurred: Boolean,
    giveButtonTitle: String,
    onTapGiveButton: () -> Unit,
    onTapDelete: () -> Unit
) {
    val context = LocalContext.current
    // Collecting with the lifecycle means the flow is read only while the owner is at least
    // started, and every new state recomposes the whole form.
    val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
    // Show the editing state if it exists and we are editing.
    val giving = appState.editingGiving?.takeIf { isEditing } ?: appState.giving
    // Validity is checked on whichever giving was picked above. The amount view gets it negated as
    // an error flag, and the footer gets it as is.
    val hasValidAmount = giving.hasValidAmount(giving.amount)
    // Mirrors the view model's willShowKeyboard flow, and is only used below to decide whether the
    // footer height may be updated.
    val shouldHideKeyBoard = model.willShowKeyboard.collectAsStateWithLifecycle().value

    val scrollState = rememberScrollState()
    val hapticFeedback = LocalHapticFeedback.current
    // Starts at 0.dp, so the column has no bottom padding until the footer is first measured.
    // While the footer is not composed, the last measured value stays in place.
    var footerHeight by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // Remote config switch for the debug text block further down.
    val shouldShowRawObjectData = appState.config.bool(ConfigKey.raw_object_data)
    // Local copy of the outage flag, so dismissing the dialog only clears this value and leaves
    // app state alone.
    var shouldShowOutageDialog by remember { mutableStateOf(false) }

    // Runs on first composition and again whenever the loading flag changes. The outage flag is
    // read only at that moment, so a later change to it while loading stays false does not reopen
    // the dialog.
    LaunchedEffect(giving.isLoadingGivingParameters) {
        if (giving.isLoadingGivingParameters == false) {
            shouldShowOutageDialog = appState.shouldShowOutageDialog
        }
    }

    // Reruns when a scroll starts and when it ends, but only the start hides the keyboard.
    LaunchedEffect(scrollState.isScrollInProgress) {
        if (scrollState.isScrollInProgress) {
            model.hideKeyboard(trackingScreenName)
        }
    }

    // Fires on first composition if giving is already possible, then each time canGive turns from
    // false to true.
    LaunchedEffect(canGive) {
        if (canGive) {
            TrackingUtil.trackGivingReady(
                appState.giving.amount,
                appState.givingLocation?.name,
                appState.giving.fund?.name,
                appState.giving.selectedFrequency?.name,
                appState.paymentMethod,
                appState.combinedPaymentMethods(true, true),
                appState.giving.startDate,
                appState.giving.startDateInDays
            )
        }
    }

    // For example, an empty new form opens the keyboard on start and hides it on stop. An editing
    // form never opens it on start but always hides it on stop. A new form that already has an
    // amount is left as it is in both cases.
    LifecycleHandler(
        lifecycleOwner,
        onStart = {
            if (giving.amount == null && !isEditing) {
                model.showKeyboard(trackingScreenName)
            }
        },
        onStop = {
            if (giving.amount == null || isEditing) {
                model.hideKeyboard(trackingScreenName)
            }
        }
    )

    // Sits outside the Box, so it is composed apart from the form layout. Its button opens the
    // home screen through an intent, while dismissing it only clears the local flag.
    AnimatedVisibility(
        visible = shouldShowOutageDialog,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        GivingOutageDialog(
            title = stringResource(R.string.outage_dialog_title),
            description = stringResource(R.string.giving_outage_dialog_description),
            buttonText = stringResource(R.string.outage_dialog_button),
            onButtonClick = {
                Intents.startActivity(context, Intents.toHome(context))
            },
            onDismissRequest = { shouldShowOutageDialog = false }
        )
    }
    // Bottom-centre alignment places the footer over the bottom of the full-size scrolling column.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .fillMaxWidth()
                // Keep the scrolled content clear of the footer.
                .padding(bottom = footerHeight),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The location picker is switched off while the bottom is blurred, and the whole
            // header is disabled while campuses are loading.
            GivingFormHeaderView(
                Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
                model,
                trackingContext = trackingScreenName,
                trackingScreen = trackingScreen,
                loggedIn = isLoggedIn,
                showHelpButton = isEditing,
                isLocationEnabled = !showBottomBlurred,
                isFormEnabled = !giving.isLoadingCampuses,
                campus = appState.givingLocation
            )
            // Limits the form body to the theme's maximum content width, with side padding.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .width(LifeChurchTheme.dimensions.maxContentWidth),
            ) {
                // Arguments are positional. The negated validity flag marks the amount as invalid,
                // and the fund picker follows the funds loading state.
                GivingFormAmountFundView(
                    Modifier.padding(bottom = 16.dp),
                    model,
                    trackingScreenName,
                    trackingScreen,
                    giving.currencySymbol,
                    giving.amount,
                    giving.fund,
                    !hasValidAmount,
                    showBottomBlurred,
                    giving.isLoadingFunds
                )
                // The trailing lambda gets the new toggle value. App state is updated first, then
                // the tap is tracked with a value of On or Off.
                GivingFormRecurringView(
                    Modifier.padding(bottom = 16.dp),
                    trackingScreenName,
                    trackingScreen,
                    giving.startDate,
                    giving.isRecurring,
                    giving.selectedFrequency,
                    showBottomBlurred
                ) { isRecurring ->
                    AppViewModel.model.onRecurringToggleUpdate(isRecurring)
                    TrackingUtil.trackButtonTap(
                        trackingScreen,
                        "Recurring Toggle",
                        mapOf(
                            TrackingParameter.VALUE to if (isRecurring) "On" else "Off",
                            TrackingParameter.CONTEXT to trackingScreenName
                        )
                    )
                }
                // Shown only to logged-in users or when remote state allows giving while logged
                // out. It is disabled while payment methods are still loading.
                if (isLoggedIn || appState.canGiveLoggedOut) {
                    GivingFormPaymentMethodButton(
                        Modifier.padding(bottom = 16.dp),
                        trackingScreenName,
                        trackingScreen,
                        appState.paymentMethod,
                        !giving.isLoadingPaymentMethods,
                        showBottomBlurred
                    )
                }


                // Plain-text dump of the remote-config flags, the login state and whether the
                // PayPal and Venmo apps are installed, meant for inspecting those values on a
                // device.
                if (shouldShowRawObjectData) {
                    val text =
                        "Is PayPal enabled via remote config: ${appState.isPayPalEnabled}\nIs Venmo enabled via remote config: ${appState.isVenmoEnabled}" +
                        "\nCan Give Logged out: ${appState.canGiveLoggedOut}" +
                        "\nisLoggedIn: ${isLoggedIn}"+
                        "\nIs PayPal installed: ${giving.isPayPalAppInstalled}" +
                        "\nIs Venmo installed: ${giving.isVenmoAppInstalled}" +
                        "\n"
                    Text(
                        text = text,
                        modifier = Modifier.padding(vertical = 8.dp),
                        textAlign = TextAlign.Left
                    )
                }


                // The privacy notice appears only in the blurred, family-gift mode, in which the
                // footer is not shown.
                if (showBottomBlurred) {
                    FamilyGiftPrivacyNoticeText()
                }
                // Logged-out users see the giving policies notice at the end of the form.
                if (!isLoggedIn) {
                    GivingPoliciesNotice(trackingScreenName)
                }
            }
        }

        // The footer carries the give button and the number keypad. Its callbacks are passed in
        // order: give, hide keyboard, number, dot, backspace, then delete.
        if (!showBottomBlurred) {
            GivingFormFooterView(
                // The footer height is only measured while the keyboard is not about to show.
                Modifier.onGloballyPositioned {
                    if (!shouldHideKeyBoard) {
                        footerHeight = with(density) { it.size.height.toDp() }
                    }
                },
                model,
                canGive,
                hasValidAmount,
                giveButtonTitle,
                isEditing,
                { onTapGiveButton() },
                {
                    // The hide button closes the keyboard through the view model first and then
                    // records the tap.
                    model.hideKeyboard(trackingScreenName)
                    TrackingUtil.trackButtonTap(
                        trackingScreen,
                        "Hide Keyboard",
                        mapOf(TrackingParameter.CONTEXT to trackingScreenName)
                    )
                },
                { number ->
                    if (!AppViewModel.model.onTapNumberForAmount(number)) {
                        // The AppViewModel handler returns false when it rejects the digit. The
                        // view model then flags the amount as invalid and a long-press haptic
                        // plays. The tap is tracked whether or not the digit was accepted.
                        model.invalidateAmount()
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                    TrackingUtil.trackButtonTap(
                        trackingScreen,
                        "Number Keypad",
                        mapOf(
                            TrackingParameter.VALUE to number,
                            TrackingParameter.CONTEXT to trackingScreenName
                        )
                    )
                },
                {
                    // The same reject path applies to the decimal point, for example when the
                    // amount cannot take another one.
                    if (!AppViewModel.model.onTapDotForAmount()) {
                        model.invalidateAmount()
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                    TrackingUtil.trackButtonTap(
                        trackingScreen,
                        "Number Keypad",
                        mapOf(
                            TrackingParameter.VALUE to ".",
                            TrackingParameter.CONTEXT to trackingScreenName
                        )
                    )
                },
                {
                    // Backspace uses the same reject path as the digit and dot keys. The tracked
                    // value is the word backspace rather than a character.
                    if (!AppViewModel.model.onTapBackspaceForAmount()) {
                        model.invalidateAmount()
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                    TrackingUtil.trackButtonTap(
                        trackingScreen,
                        "Number Keypad",
                        mapOf(
                            TrackingParameter.VALUE to "backspace",
                            TrackingParameter.CONTEXT to trackingScreenName
                        )
                    )
                },
                onTapDelete
            )
        }
    }
}
