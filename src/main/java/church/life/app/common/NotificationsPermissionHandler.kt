/*
 * Tracks and requests the notification permission from Compose and returns a
 * NotificationsPermissionHandler. On API 33 and above, the request shows a rationale dialog,
 * launches the POST_NOTIFICATIONS prompt or just marks the state granted. Below API 33 there is no
 * runtime prompt, so a request with no grant opens the app's notification settings instead. The
 * launcher callback updates the state, fires onGranted or onDenied, and after a denial the system
 * will not repeat it offers a settings dialog. A check on each resume refreshes the state, which
 * catches changes made in the settings screen.
 */
package church.life.app.common

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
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
import church.life.app.extensions.hasNotificationsPermissionGranted
import church.life.app.extensions.shouldShowRequestPermissionsRationale
import church.life.app.extensions.showMaterialAlertDialog
import church.life.app.intents.Intents.startActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import church.life.lccommon.model.tracking.TrackingScreen

/**
 * On API levels below 33, shouldRedirectToSettings is true, which tells callers that a request
 * leads to system settings rather than a prompt.
 */
interface NotificationsPermissionHandler {
    val hasPermissionsGranted: Boolean
    val shouldRedirectToSettings: Boolean
    fun requestPermissions(showRationale: Boolean = true)
}

@Composable
fun notificationsPermissionHandler(
	onGranted: (() -> Unit)? = null,
	onDenied: (() -> Unit)? = null,
	screen: TrackingScreen? = null,
): NotificationsPermissionHandler {
	val context = LocalContext.current
	val activity = context as? FragmentActivity

	// Read once at first composition; later values come from the launcher, the resume check and
	// the request lambda.
	var permissionGranted by remember { mutableStateOf(context.hasNotificationsPermissionGranted()) }

	val launcher =
		rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
			if (isGranted) {
				permissionGranted = true
				onGranted?.invoke()
			} else {
				permissionGranted = false
				onDenied?.invoke()

				// The system will no longer show the prompt, so point the user to the settings instead
				if (activity != null &&
					!activity.shouldShowRequestPermissionsRationale(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
				) {
					allowNotificationsFromSettingsRationaleDialog(
						context = context,
						onSettings = { redirectToNotificationSettings(context = context) },
						screen = screen,
					)
				}
			}
		}

	// Refreshes the grant state on every resume, for example after the user returns from the
	// notification settings screen.
	val onResume: () -> Unit = {
		permissionGranted = context.hasNotificationsPermissionGranted()
	}
	LifecycleHandler(onResume = onResume)

	// Keyed on context, activity and launcher, so the lambda is rebuilt when any of them changes
	// instead of holding an old one.
	val requestNotificationsPermission = remember(context, activity, launcher) {
		{ shouldRequestFromSettings: Boolean ->
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				when {
					context.hasNotificationsPermissionGranted() -> {
						permissionGranted = true
					}

					// The rationale dialog appears only when the caller passes true and the system
					// asks for a rationale; otherwise the permission is requested directly.
					shouldRequestFromSettings && activity != null &&
						activity.shouldShowRequestPermissionsRationale(arrayOf(Manifest.permission.POST_NOTIFICATIONS)) -> {
						showNotificationsRationaleDialog(
							context = context,
							onAllow = { launcher.launch(Manifest.permission.POST_NOTIFICATIONS) },
						)
					}

					else -> {
						launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
					}
				}
			} else {
				// There is no runtime notification permission to request at this level, so the
				// only options are to record the grant or open settings.
				if (context.hasNotificationsPermissionGranted()) {
					permissionGranted = true
				} else {
					redirectToNotificationSettings(context = context)
				}
			}
		}
	}

	val handler by remember {
		mutableStateOf(
			object : NotificationsPermissionHandler {
				override val hasPermissionsGranted: Boolean
					get() = permissionGranted

				// Computed on each read from the running API level, not stored.
				override val shouldRedirectToSettings: Boolean
					get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU

				override fun requestPermissions(shouldRequestFromSettings: Boolean) {
					requestNotificationsPermission(shouldRequestFromSettings)
				}
			}
		)
	}
	return handler
}

private fun allowNotificationsFromSettingsRationaleDialog(
	context: Context,
	onSettings: () -> Unit,
	screen: TrackingScreen?,
) {
	context.showMaterialAlertDialog(
		title = context.getString(R.string.notifications_rationale_dialog_settings_title),
		message = context.getString(R.string.notifications_rationale_dialog_settings_description),
		positiveButtonText = context.getString(R.string.settings),
		negativeButtonText = context.getString(R.string.button_cancel),
		onPositiveButtonClick = onSettings,
		screen = screen,
	)
}

private fun redirectToNotificationSettings(context: Context) {
	// API 26 and above can open the app's own notification page; older versions fall back to the
	// app details page identified by a package URI.
	val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
			putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
		}
	} else {
		Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
			data = Uri.fromParts("package", context.packageName, null)
		}
	}.apply {
		// Set because the context may not be an Activity, and starting an activity from a
		// non-Activity context needs a new task.
		flags = Intent.FLAG_ACTIVITY_NEW_TASK
	}

	startActivity(context, intent)
}

/**
 * Cancel only dismisses the dialog; the permission is requested only through Allow.
 */
private fun showNotificationsRationaleDialog(context: Context, onAllow: () -> Unit) {
	MaterialAlertDialogBuilder(context).setTitle(R.string.notifications_rationale_dialog_title)
		.setMessage(R.string.notifications_rationale_dialog_description)
		.setPositiveButton(R.string.button_allow) { _, _ ->
			onAllow()
		}.setNegativeButton(R.string.button_cancel) { dialog, _ ->
			dialog.dismiss()
		}.show()
}
