package church.life.app.common

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import church.life.app.extensions.hasLocationPermissionGranted
import church.life.app.extensions.shouldShowRequestPermissionsRationale
import church.life.app.extensions.showMaterialAlertDialog
import church.life.app.intents.Intents
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.getLocationPermissions
import church.life.lccommon.viewmodel.events.onLocationPermissionUpdate
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The lowercase name suppresses the naming lint because this composable returns a value instead of
 * emitting UI.
 */
@SuppressLint("ComposableNaming")
@Composable
internal fun locationPermissionsHandler(
    fineLocationOnly: Boolean = false,
    rationale: LocationPermissionRationale? = null,
    settingsRationale: LocationPermissionRationale? = null,
    onGranted: (() -> Unit)? = null,
    onDenied: (() -> Unit)? = null,
    screen: TrackingScreen? = null,
): LocationPermissionsHandler {
    val context = LocalContext.current
    // Null when the context is not a FragmentActivity. Then the rationale check and the settings
    // dialog are skipped, and requests launch directly.
    val activity = context as? FragmentActivity

    var hasLocationPermissionsGranted by remember {
        // This is read once on first composition. It is refreshed on resume and after every
        // launcher result.
        mutableStateOf(context.hasLocationPermissionGranted(fineLocationOnly))
    }

    val launcher = rememberLauncherForActivityResult(
        RequestMultiplePermissions()
    ) { permissions ->
        val isGranted = when {
            fineLocationOnly -> {
                // A missing key counts as denied.
                permissions[ACCESS_FINE_LOCATION] ?: false
            }
            else -> {
                // Any single grant (for example coarse alone) is enough here. An empty result map
                // counts as denied.
                permissions.isNotEmpty() && permissions.any { it.value }
            }
        }

        hasLocationPermissionsGranted = isGranted
        if (isGranted) {
            onGranted?.invoke()
        } else {
            onDenied?.invoke()

            // permission was declined without a rationale, so it can only be changed in the app settings
            if (activity != null) {
                // This runs after onDenied, so the callback fires even when the settings dialog
                // follows.
                val isPermanentlyDeclined =
                    !activity.shouldShowRequestPermissionsRationale(getLocationPermissions())
                if (isPermanentlyDeclined) {
                    // Both are null only when no settingsRationale was passed, which selects the
                    // default strings.
                    val title = settingsRationale?.title
                    val description = settingsRationale?.description
                    val onAllowRedirectToSettings = { Intents.launchAppSettings(context) }
                    allowLocationsFromSettingsRationaleDialog(
                        context, title, description, onAllowRedirectToSettings, screen
                    )
                }
            }
        }

        // This runs for both grant and denial, after the callbacks.
        onLocationPermissionUpdate(AppViewModel.model)
    }

    // check permission status on resume
    LifecycleHandler(onResume = {
        hasLocationPermissionsGranted = context.hasLocationPermissionGranted(fineLocationOnly)
    })

    // Passing false skips the rationale dialog even when the system asks for one.
    val requestLocationPermissions = { showRationale: Boolean ->
        when {
            // if permission is already granted, just update the state
            context.hasLocationPermissionGranted(fineLocationOnly) -> {
                // No launch happens, so onGranted is not invoked on this path.
                hasLocationPermissionsGranted = true
            }
            // if the system asks for a rationale, show the rationale dialog before requesting
            showRationale && activity != null &&
                    activity.shouldShowRequestPermissionsRationale(getLocationPermissions()) -> {
                val title = rationale?.title
                val description = rationale?.description
                showLocationRationaleDialog(
                    context, title, description, onAllow = {
                        launcher.launch(getLocationPermissions())
                    }
                )

            }
            else -> {
                // request the permissions directly
                launcher.launch(getLocationPermissions())
            }
        }
    }

    // This object is created once and never replaced. Its getter reads the state on each access,
    // so callers in composition see updates.
    val locationPermissionsHandler by remember {
        mutableStateOf(object : LocationPermissionsHandler {
            override val hasPermissionsGranted: Boolean
                get() = hasLocationPermissionsGranted

            override fun requestPermissions(showRationale: Boolean) {
                requestLocationPermissions.invoke(showRationale)
            }
        })
    }

    return locationPermissionsHandler
}

private fun allowLocationsFromSettingsRationaleDialog(
    context: Context,
    title: String?,
    description: String?,
    onAllow: () -> Unit,
    screen: TrackingScreen?,
) {
    val actualTitle = title ?: context.getString(R.string.location_rationale_dialog_settings_title)
    val actualDescription = description ?: context.getString(R.string.location_rationale_dialog_settings_description)
    context.showMaterialAlertDialog(
        title = actualTitle,
        message = actualDescription,
        positiveButtonText = context.getString(R.string.settings),
        negativeButtonText = context.getString(R.string.button_cancel),
        onPositiveButtonClick = onAllow,
        screen = screen
    )
}

/**
 * Cancel only dismisses without launching, so neither onGranted nor onDenied runs.
 */
private fun showLocationRationaleDialog(context: Context, title: String?, description: String?, onAllow: () -> Unit) {
    MaterialAlertDialogBuilder(context).apply {
        setPositiveButton(R.string.button_allow) { _, _ -> onAllow() }
        setNegativeButton(R.string.button_cancel) { dialog, _ -> dialog.dismiss() }
        if (title != null) setTitle(title)
        else setTitle(R.string.location_rationale_dialog_title)
        if (description != null) setMessage(description)
        else setMessage(R.string.location_rationale_dialog_description)
        show()
    }
}
