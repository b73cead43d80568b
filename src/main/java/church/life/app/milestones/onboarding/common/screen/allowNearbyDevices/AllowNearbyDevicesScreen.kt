/*
 * Shows an onboarding step that asks for Bluetooth nearby-device permissions and moves on once
 * they are granted or skipped. The screen reads the grant state from
 * bluetoothScanPermissionsHandler and uses it to choose the primary button's label and action, and
 * whether a Maybe Later button is shown. A tap on the primary button either starts the permission
 * request or calls onNext directly. An effect advances automatically 400 ms after a grant, but
 * only when the request was started here. Maybe Later opens a confirmation dialog whose wording
 * depends on the app's auto check-in state, and confirming calls onNext.
 */
package church.life.app.milestones.onboarding.common.screen.allowNearbyDevices

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.common.permissionHandler.bluetoothScanPermissionsHandler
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

/**
 * Passes its arguments through unchanged, only renaming screen to trackingScreen.
 */
@Composable
internal fun AllowNearbyDevicesRoot(
  isDone: Boolean,
  onBackClick: () -> Unit,
  onNext: () -> Unit,
  screen: TrackingScreen?,
) {
  AllowNearbyDevicesScreen(
    isDone = isDone,
    onBackClick = onBackClick,
    onNext = onNext,
    trackingScreen = screen,
  )
}

@Composable
internal fun AllowNearbyDevicesScreen(
  isDone: Boolean,
  onBackClick: () -> Unit,
  onNext: () -> Unit,
  trackingScreen: TrackingScreen?,
) {
  val context = LocalContext.current

  // Keyed on Unit, so the view is logged once each time the screen enters composition, not on
  // every recomposition.
  LaunchedEffect(Unit) {
    TrackingUtil.trackScreenView(trackingScreen, context.javaClass.simpleName)
  }

  val bluetoothPermissionHandler = bluetoothScanPermissionsHandler(microScreen = trackingScreen)

  val hasPermissionsGranted = bluetoothPermissionHandler.hasPermissionsGranted
  // Stays false until the primary button starts a request, so a screen opened with permissions
  // already granted does not skip itself and the user must tap Next; remember keeps it across
  // recompositions only.
  var permissionWasRequested by remember { mutableStateOf(false) }

  // Advance automatically, after a short delay, once requested permissions are granted.
  LaunchedEffect(hasPermissionsGranted, permissionWasRequested) {
    // The effect restarts whenever either key changes, so if the grant turns false during the
    // delay the coroutine is cancelled before onNext runs.
    if (hasPermissionsGranted && permissionWasRequested) {
      delay(400)
      onNext()
    }
  }

  // isDone matters only after the grant: granted with isDone false gives the Next label, and not
  // granted always gives the allow label.
  val buttonTitle = when {
    hasPermissionsGranted && isDone -> stringResource(id = R.string.button_done)
    hasPermissionsGranted -> stringResource(id = R.string.button_next)
    else -> stringResource(id = R.string.milestones_onboarding_allow_nearby_device_button)
  }

  Column(
    modifier = Modifier.fillMaxWidth(),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    LCTopAppBar(
      navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick),
    )
    Column(
      modifier = Modifier
        .width(LifeChurchTheme.dimensions.maxContentWidth)
        .weight(1f)
        .verticalScroll(rememberScrollState())
        .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 16.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.Top,
    ) {
      Text(
        text = stringResource(id = R.string.milestones_onboarding_allow_nearby_device_title),
        style = LifeChurchTheme.typography.title1,
        color = LifeChurchTheme.colors.text.primary,
        textAlign = TextAlign.Center,
      )
      Image(
        modifier = Modifier.fillMaxHeight(),
        painter = painterResource(id = R.drawable.img_allow_nearby_device),
        contentDescription = null,
        contentScale = ContentScale.Fit,
      )
      Text(
        text = stringResource(id = R.string.milestones_onboarding_allow_bluetooth_description),
        style = LifeChurchTheme.typography.body,
        color = LifeChurchTheme.colors.text.secondary,
        textAlign = TextAlign.Center,
      )
    }

    LCStickyBottomButton(
      text = buttonTitle,
      secondaryButton = if (hasPermissionsGranted) {
        null
      } else {
        {
          MaybeLaterButton {
            // Reads the state value at tap time rather than observing it, so the dialog reflects
            // the state when Maybe Later is pressed.
            val currentState = AppViewModel.model.stateFlow.value
            val isMilestonesFeatureEnabled = currentState.isAutoCheckInFeatureEnabled
            // For example, with the feature enabled but auto check-in off this is false, so the
            // dialog uses the yes-skip wording.
            val isMilestones = isMilestonesFeatureEnabled && currentState.isAutoCheckInEnabled

            showAreYouSureDialog(
              context = context,
              isMilestones = isMilestones,
              onConfirm = {
                if (isMilestonesFeatureEnabled) {
                  // Auto check-in is switched off only when the feature exists, but onNext runs
                  // after any confirmation; declining the dialog keeps the user on this screen.
                  AppViewModel.model.updateAutoCheckInEnabled(enabled = false)
                }
                onNext()
              },
              screen = trackingScreen,
            )
            // Logged as soon as the dialog is shown, whatever the user then chooses.
            TrackingUtil.trackButtonTap(trackingScreen, "Maybe Later")
          }
          Spacer(Modifier.size(8.dp))
        }
      },
      onClick = {
        if (hasPermissionsGranted) {
          onNext()
          TrackingUtil.trackButtonTap(trackingScreen, if (isDone) "Done" else "Next")
        } else {
          // Set before the request so that the effect above can advance when the grant arrives.
          permissionWasRequested = true
          bluetoothPermissionHandler.requestPermissions(false)
          TrackingUtil.trackButtonTap(trackingScreen, "Allow Nearby Device Connection")
        }
      },
    )
  }
}

/**
 * Renders the not-granted state with no tracking screen.
 */
@LCPreviews
@Composable
private fun AllowNearbyDevicesScreenPreview() {
  LifeChurchTheme {
    AllowNearbyDevicesScreen(
      isDone = false,
      onBackClick = { },
      onNext = { },
      trackingScreen = null,
    )
  }
}

/**
 * Shows one of two confirmation dialogs, chosen by isMilestones, which differ only in their title,
 * message and button texts. In both cases only the positive button is given a handler, onConfirm.
 * The negative button gets no handler here.
 */
private fun showAreYouSureDialog(
  context: Context,
  isMilestones: Boolean,
  onConfirm: () -> Unit,
  screen: TrackingScreen?,
) {
  if (isMilestones) {
    context.showMaterialAlertDialog(
      title = context.getString(R.string.milestones_onboarding_allow_bluetooth_maybe_later_alert_title),
      message = context.getString(R.string.milestones_onboarding_allow_bluetooth_maybe_later_alert_description),
      positiveButtonText = context.getString(R.string.button_turn_off),
      negativeButtonText = context.getString(R.string.button_keep_on),
      onPositiveButtonClick = onConfirm,
      screen = screen,
    )
  } else {
    context.showMaterialAlertDialog(
      title = context.getString(R.string.milestones_onboarding_allow_bluetooth_maybe_later_alert_milestones_title),
      message = context.getString(R.string.milestones_onboarding_allow_bluetooth_maybe_later_alert_milestones_description),
      positiveButtonText = context.getString(R.string.button_yes_skip),
      negativeButtonText = context.getString(R.string.button_no),
      onPositiveButtonClick = onConfirm,
      screen = screen,
    )
  }
}
