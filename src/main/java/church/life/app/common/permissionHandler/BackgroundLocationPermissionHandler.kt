/*
 * Provides a composable that returns a PermissionHandler for background location, backed by a
 * Compose state saying whether it is granted. A request either records an existing grant, shows a
 * rationale dialog first, or launches the system permission prompt. The prompt's result updates
 * the state and calls onGranted or onDenied, and after a denial it may offer a dialog that opens
 * app settings. The state is also refreshed on every resume, and the returned handler reads it on
 * each access. The private helpers fill any missing dialog text from string resources.
 */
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
import church.life.app.common.permissionHandler.model.PermissionHandler
import church.life.app.common.permissionHandler.model.PermissionRationale
import church.life.app.extensions.backgroundLocationPermission
import church.life.app.extensions.hasBackgroundLocationPermissionGranted
import church.life.app.extensions.hasPermissionsGranted
import church.life.app.extensions.shouldShowRequestPermissionsRationaleForBackgroundLocationPermission
import church.life.app.intents.Intents
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.locationPermissions

@Composable
fun backgroundLocationPermissionHandler(
    rationale: PermissionRationale? = null,
    settingsRationale: PermissionRationale? = null,
    onGranted: (() -> Unit)? = null,
    onDenied: (() -> Unit)? = null,
    screen: TrackingScreen? = null,
): PermissionHandler {
    val context = LocalContext.current
    val activity = context as? FragmentActivity
    // Seeded from the current grant so hasPermissionsGranted is correct before any request is
    // made.
    var hasBackgroundLocationPermissionGranted by remember {
        mutableStateOf(context.hasBackgroundLocationPermissionGranted())
    }

    // Granted as soon as any of the requested permissions was granted
    val foregroundLocationPermissionsResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = { permissions ->
            if (permissions.any { it.value }) {
                hasBackgroundLocationPermissionGranted = true
                onGranted?.invoke()
                // Returning here skips the denial path, so no settings dialog follows a grant.
                return@rememberLauncherForActivityResult
            }

            hasBackgroundLocationPermissionGranted = false
            onDenied?.invoke()

            if (activity != null && !activity.shouldShowRequestPermissionsRationaleForBackgroundLocationPermission()) {
                //Open settings
                context.allowBackgroundLocationFromSettingsRationaleDialog(
                    title = settingsRationale?.title,
                    description = settingsRationale?.description,
                    onOpenSettings = {
                        Intents.launchAppSettings(context)
                    },
                    screen = screen,
                )
            }
        },
    )

    // Re-checks on resume, which picks up a grant made in app settings while the app was in the
    // background.
    LifecycleHandler(
        onResume = {
            hasBackgroundLocationPermissionGranted = context.hasBackgroundLocationPermissionGranted()
        },
    )

    // When justInTime is true, a rationale dialog may appear before the prompt. When it is false,
    // the prompt launches directly if the permission is not yet granted.
    val requestPermissions: (Boolean) -> Unit = { justInTime ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (context.hasBackgroundLocationPermissionGranted()) {
                hasBackgroundLocationPermissionGranted = true
            } else if (justInTime && activity?.shouldShowRequestPermissionsRationaleForBackgroundLocationPermission() == true) {
                context.showBackgroundLocationRationaleDialog(
                    title = rationale?.title,
                    description = rationale?.description,
                    onOpen = {
                        foregroundLocationPermissionsResultLauncher.launch(backgroundLocationPermission)
                    },
                    screen = screen,
                )
            } else {
                foregroundLocationPermissionsResultLauncher.launch(backgroundLocationPermission)
            }
        } else {
            // Below Android 10 nothing is requested, and the state just mirrors whether the shared
            // location permissions are already held.
            hasBackgroundLocationPermissionGranted = context.hasPermissionsGranted(locationPermissions)
        }
    }

    // Remembered once, so the caller keeps one instance across recompositions. Its getter reads
    // the state on each access, but requests run the lambda captured at the first composition.
    val permissionsHandler by remember {
        mutableStateOf(
            object : PermissionHandler {
                override val hasPermissionsGranted: Boolean
                    get() = hasBackgroundLocationPermissionGranted == true

                override fun requestPermissions(justInTime: Boolean) {
                    requestPermissions.invoke(justInTime)
                }
            },
        )
    }
    return permissionsHandler
}

/**
 * A null title or description falls back to the background-location settings strings.
 */
private fun Context.allowBackgroundLocationFromSettingsRationaleDialog(
    title: String?,
    description: String?,
    onOpenSettings: () -> Unit,
    screen: TrackingScreen?,
) {
    showPermissionFromSettingsRationaleDialog(
        title = title ?: getString(R.string.background_location_rationale_dialog_settings_title),
        description = description ?: getString(R.string.background_location_rationale_dialog_settings_description),
        onSettingsClick = onOpenSettings,
        microScreen = screen,
    )
}

/**
 * The positive button, labelled as opening settings, runs onOpen, which here launches the
 * permission prompt.
 */
private fun Context.showBackgroundLocationRationaleDialog(
    title: String?,
    description: String?,
    onOpen: () -> Unit,
    screen: TrackingScreen?,
) {
    showPermissionRationaleDialog(
        title = title ?: getString(R.string.background_location_rationale_dialog_title),
        description = description ?: getString(R.string.background_location_rationale_dialog_description),
        positiveBtnStringId = getString(R.string.button_open_settings),
        negativeBtnStringId = getString(R.string.button_cancel),
        onAllowClick = onOpen,
        microScreen = screen,
    )
}
