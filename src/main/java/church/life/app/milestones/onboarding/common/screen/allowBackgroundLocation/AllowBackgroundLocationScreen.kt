/*
 * Onboarding screen in Compose that asks the user to grant background location. The public root
 * only forwards its callbacks to the private screen. The screen logs one screen view, gets a
 * permission handler, and switches the sticky bottom button between requesting the permission and
 * moving on. A remembered flag records that a request was made, so a grant that arrives afterwards
 * advances on its own after a short pause. Choosing "maybe later" opens a confirmation dialog, and
 * its positive button turns auto check-in off and then advances.
 */
package church.life.app.milestones.onboarding.common.screen.allowBackgroundLocation

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.common.permissionHandler.backgroundLocationPermissionHandler
import church.life.app.common.permissionHandler.model.PermissionHandler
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
import church.life.lccommon.viewmodel.events.updateAutoCheckInEnabled
import kotlinx.coroutines.delay

/**
 * Passes the callbacks straight through and hands its screen parameter on as trackingScreen.
 */
@Composable
fun AllowBackgroundLocationRoot(
    onBackClick: () -> Unit,
    onNext: () -> Unit,
    screen: TrackingScreen?,
) {
    AllowBackgroundLocationScreen(
        onBackClick = onBackClick,
        onNext = onNext,
        trackingScreen = screen,
    )
}

@Composable
private fun AllowBackgroundLocationScreen(
    onBackClick: () -> Unit,
    onNext: () -> Unit,
    trackingScreen: TrackingScreen?,
) {
    // Track analytics
    val context = LocalContext.current
    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition. The Context's class simple name is passed as the second tracking argument.
    LaunchedEffect(key1 = Unit) {
        TrackingUtil.trackScreenView(
            trackingScreen,
            context.javaClass.simpleName
        )
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top app bar
        LCTopAppBar(
            navigationButton = LCTopAppBar.NavigationButton.Back {
                onBackClick()
                // The Back tap is logged after onBackClick has already been called.
                TrackingUtil.trackButtonTap(trackingScreen, "Back")
            },
        )

        val handler: PermissionHandler = backgroundLocationPermissionHandler(screen = trackingScreen)
        // This value is read again on each composition, so the button label, the secondary button
        // and the auto-advance effect all follow the value the handler reports at that moment.
        val hasPermissionsGranted = handler.hasPermissionsGranted
        // Remember if user actually requested permission
        var permissionWasRequested by remember { mutableStateOf(false) }

        // Auto navigate on next when permission is granted after it was requested
        LaunchedEffect(key1 = hasPermissionsGranted, key2 = permissionWasRequested) {
            // Both conditions are needed. If the permission was already granted when the screen
            // opened, the flag is still false, so nothing happens and the user has to tap Next.
            // For example, tapping Allow sets the flag while granted is still false, so the effect
            // does nothing. Once the grant is reported, the keys change, the effect restarts, and
            // it calls onNext after the delay.
            if (hasPermissionsGranted && permissionWasRequested) {
                // If the keys change or the screen leaves composition during these 400 ms, the
                // coroutine is cancelled and onNext is not called.
                delay(400)
                onNext()
            }
        }

        // Scrollable column, that fills the rest of the screen
        Column(
            modifier = Modifier
                .widthIn(max = LifeChurchTheme.dimensions.maxContentWidth)
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title
            Text(
                text = stringResource(R.string.milestones_onboarding_allow_background_location_title),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.title1,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.milestones_onboarding_allow_background_location_description),
                color = LifeChurchTheme.colors.text.secondary,
                style = LifeChurchTheme.typography.body,
                textAlign = TextAlign.Center
            )
        }

        // Text and sticky button depend on permission state
        val buttonText: String
        // This is set to null when the permission is granted, so the sticky button then gets no
        // secondary action.
        val secondaryButton: @Composable (() -> Unit)?
        
        if (hasPermissionsGranted) {
            buttonText = stringResource(R.string.button_next)
            secondaryButton = null
        } else {
            buttonText = stringResource(R.string.milestones_onboarding_allow_background_location_button)
            // The secondary slot shows the MaybeLater button followed by an 8 dp spacer.
            secondaryButton = {
                MaybeLaterButton {
                    // Only the dialog's positive path runs this lambda. It disables auto check-in
                    // first and then advances. No handler is passed for the negative button here.
                    showAreYouSureDialog(
                        context = context,
                        onNext = {
                            AppViewModel.model.updateAutoCheckInEnabled(false)
                            onNext()
                             },
                        screen = trackingScreen
                    )
                }
                Spacer(Modifier.height(8.dp))
            }
        }
        
        LCStickyBottomButton(
            text = buttonText,
            secondaryButton = secondaryButton,
            onClick = {
                if (hasPermissionsGranted) {
                    onNext()
                    TrackingUtil.trackButtonTap(trackingScreen, "Next")
                } else {
                    // The flag is set right after the request, whatever the result. After a denial
                    // it stays true, so any later grant while the screen is composed still
                    // triggers the auto-advance.
                    handler.requestPermissions(showRationale = true)
                    permissionWasRequested = true
                    TrackingUtil.trackButtonTap(trackingScreen, "Allow Background Location")
                }
            }
        )
    }
}

/**
 * The preview passes a null tracking screen and callbacks that do nothing.
 */
@LCPreviews
@Composable
private fun AllowBackgroundLocationScreenPreview() {
    LifeChurchTheme {
        AllowBackgroundLocationScreen(
            onBackClick = {},
            onNext = {},
            trackingScreen = null
        )
    }
}

//region Dialogs

private fun showAreYouSureDialog(
    context: Context,
    onNext: () -> Unit,
    screen: TrackingScreen?,
) {
    // Builds the dialog text from string resources and binds the caller's onNext to the positive
    // "turn off" button. The tracking screen is passed along to the dialog helper.
    context.showMaterialAlertDialog(
        title = context.getString(R.string.milestones_onboarding_background_location_dialog_title),
        message = context.getString(R.string.milestones_onboarding_background_location_dialog_description),
        positiveButtonText = context.getString(R.string.button_turn_off),
        negativeButtonText = context.getString(R.string.button_keep_on),
        onPositiveButtonClick = onNext,
        screen = screen
    )
}

//endregion
