/*
 * Decides whether to warn that automatic check-in is paused and, if so, shows a dialog offering to
 * open the app's settings. It reads the current app state once and returns silently unless the
 * feature is available, the user has turned it on and has enrolled. It then checks the device in a
 * fixed order: location permissions, then the Bluetooth scan permission, then whether Bluetooth is
 * on. The first unmet condition picks both the message and the tracking tag given to the dialog,
 * so when nothing is wrong no dialog appears.
 */
package church.life.app.util

import android.content.Context
import church.life.app.R
import church.life.app.extensions.hasBackgroundLocationPermissionGranted
import church.life.app.extensions.hasBluetoothScanPermissionGranted
import church.life.app.extensions.hasLocationPermissionGranted
import church.life.app.extensions.isBluetoothOn
import church.life.app.extensions.showMaterialAlertDialog
import church.life.app.intents.Intents
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.viewmodel.appstate.isAutoCheckInEnabled
import church.life.lccommon.viewmodel.appstate.isAutoCheckInFeatureEnabled

object AutoCheckInUtil {

    fun showAutoCheckInPausedDialogIfNeeded(context: Context, screen: TrackingScreen?) {
        val state = AppViewModel.model.stateFlow.value

        if (!state.isAutoCheckInFeatureEnabled) {
            return
        }

        if (!state.isAutoCheckInEnabled) {
            return
        }

        if (!state.milestones.hasEnrolled) {
            return
        }

        // Both background and foreground location must be granted; if either is missing, the
        // location case applies.
        val hasAllPermissions = context.hasBackgroundLocationPermissionGranted() && context.hasLocationPermissionGranted(true)

        // The order sets priority: with location denied and Bluetooth off, only the location
        // message is shown. A null result returns without a dialog.
        val alertMessage = when {
            !hasAllPermissions -> {
                context.getString(R.string.auto_check_in_dialog_location_description)
            }
            !context.hasBluetoothScanPermissionGranted() -> {
                context.getString(R.string.auto_check_in_dialog_bluetooth_permission_description)
            }
            !context.isBluetoothOn -> {
                context.getString(R.string.auto_check_in_dialog_bluetooth_description)
            }
            else -> {
                null
            }
        } ?: return

        val title = context.getString(R.string.auto_check_in_dialog_title)
        val settingsButtonTitle = context.getString(R.string.button_open_settings)
        val dismissButtonTitle = context.getString(R.string.button_dismiss)
        // Repeats the message checks in the same order so that the tag and the message describe
        // one case; change both chains together.
        val tag = if (!hasAllPermissions) {
            "Auto Check-In is Paused (Location)"
        } else if (!context.hasBluetoothScanPermissionGranted()) {
            "Auto Check-In is Paused (Nearby Devices)"
        } else if (!context.isBluetoothOn) {
            "Auto Check-In is Paused (Bluetooth)"
        } else {
            null
        }
        context.showMaterialAlertDialog(
            title = title,
            message = alertMessage,
            positiveButtonText = settingsButtonTitle,
            negativeButtonText = dismissButtonTitle,
            onPositiveButtonClick = { Intents.startActivity(context, Intents.toAppSettings(context)) },
            screen = screen,
            selectorName = tag
        )
    }

}
