package church.life.app.common.permissionHandler

import android.content.Context
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import church.life.app.common.LifecycleHandler
import church.life.app.extensions.bluetoothScanPermissions
import church.life.app.extensions.hasBluetoothScanPermissionGranted
import church.life.app.extensions.shouldShowRequestPermissionsRationaleForBluetoothScan
import church.life.app.intents.Intents
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.viewmodel.events.onLocationPermissionUpdate

/**
 * Null title or description falls back to the default settings-rationale strings.
 */
private fun allowBluetoothFromSettingsRationaleDialog(
    activity: Context,
    title: String?,
    description: String?,
    onSettingsClick: () -> Unit,
    microScreen: TrackingScreen?,
) {
    activity.showPermissionFromSettingsRationaleDialog(
        title ?: activity.getString(R.string.milestones_onboarding_bluetooth_rationale_dialog_settings_title),
        description ?: activity.getString(R.string.milestones_onboarding_bluetooth_rationale_dialog_settings_description),
        onSettingsClick,
        microScreen,
    )
}

@Composable
fun bluetoothScanPermissionsHandler(
    rationale: BluetoothPermissionRationale? = null,
    settingsRationale: BluetoothPermissionRationale? = null,
    onGranted: (() -> Unit)? = null,
    onDenied: (() -> Unit)? = null,
    microScreen: TrackingScreen? = null,
): BluetoothScanPermissionHandler {
    val activity = LocalContext.current
    val fragmentActivity = activity as? FragmentActivity
    var hasBluetoothPermissionsGranted by remember { mutableStateOf(activity.hasBluetoothScanPermissionGranted()) }

    val permissionsContract = ActivityResultContracts.RequestMultiplePermissions()
    // Keyed on everything it captures, so a recomposition with new callbacks or rationale text
    // rebuilds the lambda.
    val callback = remember(activity, onGranted, onDenied, fragmentActivity, settingsRationale, microScreen) {
        { perms: Map<String, Boolean> ->
            if (perms.any { it.value }) {
                hasBluetoothPermissionsGranted = true
                onGranted?.invoke()
            } else {
                hasBluetoothPermissionsGranted = false
                onDenied?.invoke()
                // After a denial, a false rationale flag means the system will not show the prompt
                // again, so only a trip to app settings can grant it. A Context that is not a
                // FragmentActivity never gets this dialog.
                if (fragmentActivity != null &&
                    !fragmentActivity.shouldShowRequestPermissionsRationaleForBluetoothScan()
                ) {
                    allowBluetoothFromSettingsRationaleDialog(
                        activity,
                        settingsRationale?.title,
                        settingsRationale?.description,
                        { Intents.launchAppSettings(activity) },
                        microScreen,
                    )
                }
            }
            // Runs on both branches so the shared model sees every permission result.
            onLocationPermissionUpdate(AppViewModel.model)
        }
    }
    val launcher = rememberLauncherForActivityResult(permissionsContract, callback)

    // The user may grant or revoke the permission in system settings while away, so the state is
    // re-read on every resume.
    LifecycleHandler(
        onResume = {
            hasBluetoothPermissionsGranted = activity.hasBluetoothScanPermissionGranted()
        }
    )

    val checkAndRequestBluetoothPermissions = remember(activity, fragmentActivity, launcher, rationale, microScreen) {
        { showRationale: Boolean ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // Bluetooth scanning on Android < 12 does not require a runtime permission.
                hasBluetoothPermissionsGranted = true
            } else if (activity.hasBluetoothScanPermissionGranted()) {
                hasBluetoothPermissionsGranted = true
            } else {
                var shouldShowRationale = false
                // The in-app rationale appears only when the caller asks for it and the system
                // reports that one is due. Otherwise the system prompt is launched directly.
                if (showRationale &&
                    fragmentActivity != null &&
                    fragmentActivity.shouldShowRequestPermissionsRationaleForBluetoothScan()
                ) {
                    shouldShowRationale = true
                }

                if (shouldShowRationale) {
                    // The request is launched only from the Allow button. Cancelling leaves the
                    // state unchanged and calls neither onGranted nor onDenied.
                    showBluetoothScanRationaleDialog(
                        activity,
                        rationale?.title,
                        rationale?.description,
                        onAllowClick = {
                            launcher.launch(bluetoothScanPermissions)
                        },
                        microScreen = microScreen,
                    )
                } else {
                    launcher.launch(bluetoothScanPermissions)
                }
            }
        }
    }

    // The handler is created once and reads the permission state on each access.
    val handler by remember {
        mutableStateOf(
            object : BluetoothScanPermissionHandler {
                override fun requestPermissions(showRationale: Boolean) {
                    checkAndRequestBluetoothPermissions(showRationale)
                }

                override val hasPermissionsGranted: Boolean
                    get() = hasBluetoothPermissionsGranted
            }
        )
    }

    return handler
}

private fun showBluetoothScanRationaleDialog(
    activity: Context,
    title: String?,
    description: String?,
    onAllowClick: () -> Unit,
    microScreen: TrackingScreen?,
) {
    activity.showPermissionRationaleDialog(
        title ?: activity.getString(R.string.milestones_onboarding_bluetooth_rationale_dialog_settings_title),
        description ?: activity.getString(R.string.milestones_onboarding_bluetooth_rationale_dialog_settings_description),
        activity.getString(R.string.button_allow),
        activity.getString(R.string.button_cancel),
        onAllowClick,
        microScreen,
    )
}
