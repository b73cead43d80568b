/*
 * Runs an onboarding step that asks for location permission and moves on once permission is
 * granted. AllowLocationRoot combines two auto check-in flags from the app state into one boolean
 * and passes it to AllowLocationScreen. That boolean picks both the permission rationale text and
 * the wording of the skip dialog. The main button either advances or asks the permission handler
 * for access, and a remembered request flag lets an effect advance on its own after a grant.
 * Tapping "Maybe later" opens showAreYouSureDialog, which may turn auto check-in off before
 * calling onNext.
 */
package church.life.app.milestones.onboarding.common.screen.allowLocation

import android.content.Context
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.common.LocationPermissionRationale
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.common.locationPermissionsHandler
import church.life.app.common.preview.LCPreviews
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.showMaterialAlertDialog
import church.life.app.milestones.onboarding.common.component.MaybeLaterButton
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.isAutoCheckInEnabled
import church.life.lccommon.viewmodel.appstate.isAutoCheckInFeatureEnabled
import church.life.lccommon.viewmodel.events.updateAutoCheckInEnabled
import kotlinx.coroutines.delay

@Composable
fun AllowLocationRoot(
    onBackClick: () -> Unit,
    onNext: () -> Unit,
    screen: TrackingScreen?
) {
    // Collects with lifecycle awareness, so any later state change recomposes this root with fresh
    // flags.
    val state = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
    // Both flags must be true. For example, a user setting of true with the feature flag false
    // gives false, so the screen shows the plain rationale and the plain skip dialog.
    val isAutoCheckInFeatureEnabled = state.isAutoCheckInEnabled && state.isAutoCheckInFeatureEnabled
    AllowLocationScreen(
        isAutoCheckInFeatureEnabled,
        onBackClick,
        onNext,
        screen
    )
}

@Composable
internal fun AllowLocationScreen(
    isAutoCheckInEnabled: Boolean,
    onBackClick: () -> Unit,
    onNext: () -> Unit,
    trackingScreen: TrackingScreen?
) {
    // Used for string lookups inside remember and the dialogs, and its class name is sent as the
    // tracked screen class.
    val context = LocalContext.current

    // Track screen view
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once each time the screen enters composition, not on every
        // recomposition.
        TrackingUtil.trackScreenView(
            screen = trackingScreen,
            screenClass = context::class.java.simpleName
        )
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.CenterHorizontally
    ) {
        // The back callback runs before the tap is tracked.
        LCTopAppBar(title = null, navigationButton = LCTopAppBar.NavigationButton.Back(onClick = {
            onBackClick()
            TrackingUtil.trackButtonTap(
                screen = trackingScreen,
                label = "Back"
            )
        }))

        // Keyed on the flag, so the strings are looked up again only when the flag changes. Only
        // the description differs between the two cases; the title is shared.
        val rationale = remember(isAutoCheckInEnabled) {
            val description = if (isAutoCheckInEnabled) {
                context.getString(R.string.milestones_onboarding_location_settings_dialog_description_all_time)
            } else {
                context.getString(R.string.milestones_onboarding_location_settings_dialog_description)
            }
            val title = context.getString(R.string.milestones_onboarding_location_settings_dialog_title)
            mutableStateOf(LocationPermissionRationale(title, description))
        }
        // hasPermissionsGranted is read on every recomposition, so a change in the handler's grant
        // state updates the button and re-triggers the effect below.
        val handler = locationPermissionsHandler(true, rationale = rationale.value, screen = trackingScreen)
        val hasLocationPermission = handler.hasPermissionsGranted
        // Starts false and has no key, so a screen that opens with permission already granted
        // never advances on its own; the user must tap Next.
        val permissionWasRequested = remember { mutableStateOf(false) }

        // Automatically advance when permission is granted after it was requested
        LaunchedEffect(hasLocationPermission, permissionWasRequested.value) {
            // Both conditions are needed. With permission granted before any request, the flag is
            // false and nothing happens. After a tap on Allow followed by a grant, both are true,
            // so it waits 400 ms and then calls onNext.
            if (hasLocationPermission && permissionWasRequested.value) {
                // If either key changes during this delay, the coroutine is cancelled and onNext
                // is not called from this run.
                delay(400)
                onNext()
            }
        }

        // Weight 1 gives the scrolling content all the height between the top bar and the sticky
        // button, and the width is capped at the theme's maximum content width.
        val modifier = Modifier
            .width(LifeChurchTheme.dimensions.maxContentWidth)
            .weight(weight = 1F)
            .verticalScroll(state = rememberScrollState())

        Column(
            modifier = modifier
                .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.milestones_onboarding_allow_location_access_title),
                color = LifeChurchTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.title1,
            )

            // Require Android 11 for dialog example image
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and above, an example image and the select-options text are shown.
                // Older versions get a spacer and a different instruction text instead.
                Image(
                    painter = painterResource(id = R.drawable.img_location_permission_dialog),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .fillMaxWidth(),
                    contentScale = ContentScale.Fit
                )

                Text(
                    text = stringResource(R.string.milestones_onboarding_allow_location_select_options_dialog),
                    color = LifeChurchTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = LifeChurchTheme.typography.body,
                )
            } else {
                // Stands in for the missing image so the instruction text is not pressed against
                // the title.
                Spacer(modifier = Modifier.Companion.height(32.dp))
                Text(
                    text = stringResource(R.string.milestones_onboarding_allow_location_select_allow),
                    color = LifeChurchTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = LifeChurchTheme.typography.body,
                )
            }
        }

        // The label, the click action and the secondary button all switch on the same
        // hasLocationPermission value from this composition.
        LCStickyBottomButton(
            text = if (hasLocationPermission) {
                stringResource(R.string.button_next)
            } else {
                stringResource(R.string.milestones_onboarding_allow_location_button)
            },
            onClick = {
                if (hasLocationPermission) {
                    // Navigation happens first, then the tap is tracked.
                    onNext()
                    TrackingUtil.trackButtonTap(
                        screen = trackingScreen,
                        label = "Next"
                    )
                } else {
                    // Mark that user requested permission - this will auto-advance when granted
                    permissionWasRequested.value = true
                    // The flag is set before the request, so the effect sees it as soon as the
                    // grant arrives. After a denial the flag stays true, so a later grant while
                    // this screen is shown still advances.
                    handler.requestPermissions(false)
                    TrackingUtil.trackButtonTap(
                        screen = trackingScreen,
                        label = "Allow Location Access"
                    )
                }
            },
            secondaryButton = if (hasLocationPermission) {
                // Once permission is granted, only the Next button remains.
                null
            } else { {
                // The dialog variant is chosen by the same combined flag that chose the rationale
                // text.
                MaybeLaterButton(onClick = {
                    showAreYouSureDialog(
                        context = context,
                        isAutoCheckInFeatureEnabled = isAutoCheckInEnabled,
                        onNext = onNext,
                        screen = trackingScreen
                    )
                })
                Spacer(modifier = Modifier.Companion.height(8.dp))
            }}
        )
    }
}

/**
 * Previews the state without auto check-in and with no tracking screen.
 */
@LCPreviews
@Composable
private fun AllowLocationScreenPreview() {
    LifeChurchTheme {
        AllowLocationScreen(
            isAutoCheckInEnabled = false,
            onBackClick = {},
            onNext = {},
            trackingScreen = null
        )
    }
}

/**
 * Shows a confirmation dialog when the user skips location access. With auto check-in active, the
 * dialog offers to turn it off; its positive button writes enabled = false to AppViewModel and
 * then calls onNext. Otherwise the positive button calls onNext directly. No negative-button
 * action is passed in either case, so this function starts no navigation from that button.
 */
private fun showAreYouSureDialog(
    context: Context,
    isAutoCheckInFeatureEnabled: Boolean,
    onNext: () -> Unit,
    screen: TrackingScreen?
) {
    if (isAutoCheckInFeatureEnabled) {
        // The state update comes before onNext, so the step that follows already sees auto
        // check-in disabled.
        context.showMaterialAlertDialog(
            title = context.getString(R.string.milestones_onboarding_allow_location_dialog_auto_check_in_title),
            message = context.getString(R.string.milestones_onboarding_allow_location_dialog_auto_check_in_description),
            positiveButtonText = context.getString(R.string.button_turn_off),
            negativeButtonText = context.getString(R.string.button_keep_on),
            onPositiveButtonClick = {
                AppViewModel.model.updateAutoCheckInEnabled(enabled = false)
                onNext()
            },
            screen = screen
        )
    } else {
        context.showMaterialAlertDialog(
            title = context.getString(R.string.milestones_onboarding_allow_location_dialog_title),
            message = context.getString(R.string.milestones_onboarding_allow_location_dialog_description),
            positiveButtonText = context.getString(R.string.button_yes_skip),
            negativeButtonText = context.getString(R.string.button_no),
            onPositiveButtonClick = onNext,
            screen = screen
        )
    }
}
