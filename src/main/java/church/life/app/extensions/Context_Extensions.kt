package church.life.app.extensions

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import androidx.fragment.app.FragmentActivity
import church.life.app.extensions.showAsBottomSheet
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import androidx.compose.runtime.Composable

// Resources
/**
 * Returns the color resource for the given id.
 *
 * @param id Resource id of the color.
 * @return The color resource value as an integer.
 */
fun Context.getColorResource(id: Int) = getColor(id)
fun Context.getStringResourceByKey(key: String): String {
    val packageName = packageName
    // getIdentifier returns 0 for an unknown key, so getString throws and the key itself is
    // returned.
    val resId = resources.getIdentifier(key, "string", packageName)
    return try {
        getString(resId)
    } catch (_: Resources.NotFoundException) {
        key
    }
}

// Country
/**
 * Gets the current country code using the telephony manager.
 *
 * @return The current country code, or null if unavailable.
 */
fun Context.getTelephonyCountryCode(): String? {
    val telephonyManager = getSystemService(TelephonyManager::class.java)
    // Null only when the telephony service is unavailable. The ISO code is uppercased so callers
    // can compare it against upper-case codes.
    return telephonyManager?.networkCountryIso?.uppercase()
}

// Permissions
fun Context.hasNotificationsPermissionGranted(): Boolean {
    // From API 33, notifications need the runtime POST_NOTIFICATIONS grant. Below that, the user's
    // app-level toggle decides.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        notificationManager.areNotificationsEnabled()
    } else {
        // Before API 24 there is no query, so notifications are assumed enabled.
        true
    }
}

/**
 * True if any one permission is granted, not all of them. An empty array gives false.
 */
fun Context.hasPermissionsGranted(permissions: Array<String>): Boolean =
    permissions.any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

// Bluetooth
/**
 * Determines whether Bluetooth is turned on
 *
 * @return `true` if Bluetooth is turned on, `false` otherwise
 */
val Context.isBluetoothOn: Boolean
    @SuppressLint("MissingPermission")
    get() {
        // A null manager or adapter counts as Bluetooth off.
        getSystemService<BluetoothManager>()?.adapter?.let {
            return it.isEnabled
        }
        return false
    }

// Bottom Sheet
fun Context.showComposableAsBottomSheet(containerId: Int = android.R.id.content, onDismiss: (() -> Unit)? = null, content: @Composable () -> Unit) {
    // FragmentActivity must be matched before ContextWrapper, because it is itself a wrapper.
    // Wrappers are unwrapped recursively. Other contexts only log and show nothing.
    when (this) {
        is FragmentActivity -> {
            this.showAsBottomSheet(
                containerId = containerId,
                onDismiss = onDismiss,
                content = { content() }
            )
        }
        is ContextWrapper -> {
            baseContext.showComposableAsBottomSheet(containerId, onDismiss, content)
        }
        else -> {
            LogInstrumentation.w("BottomSheet", "Unsupported context: $this")
        }
    }
}

// Images
/**
 * Converts a [Uri] representing an image to a [Bitmap].
 */
fun Context.uriToBitmap(uri: Uri?): Bitmap? {
    return uri?.let {
        // ImageDecoder exists only from API 28. Older versions fall back to MediaStore. A null uri
        // gives null.
        if (Build.VERSION.SDK_INT >= 28) {
            val source = ImageDecoder.createSource(contentResolver, it)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(contentResolver, it)
        }
    }
}
