/*
 * Checks the location, background location and Bluetooth scan permissions used for automatic
 * check-in, and whether a rationale should be shown. Each check branches on the running SDK level,
 * because these permissions do not exist on older releases, and falls back to a substitute or a
 * fixed answer.
 */
package church.life.app.extensions

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import church.life.lccommon.utils.locationPermissions

@get:RequiresApi(Build.VERSION_CODES.S)
val bluetoothScanPermissions: Array<String> = arrayOf(Manifest.permission.BLUETOOTH_SCAN)

@get:RequiresApi(Build.VERSION_CODES.Q)
val backgroundLocationPermission: Array<String> = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

fun Context.hasAutoCheckInPermissionsGranted(): Boolean =
    hasLocationPermissionGranted(true) &&
            hasBackgroundLocationPermissionGranted() &&
            hasBluetoothScanPermissionGranted()

fun Context.hasBackgroundLocationPermissionGranted(): Boolean =
    if (SDK_INT >= Build.VERSION_CODES.Q) {
        hasPermissionsGranted(backgroundLocationPermission)
    } else {
        hasPermissionsGranted(locationPermissions)
    }

fun Context.hasBluetoothScanPermissionGranted(): Boolean =
    if (SDK_INT >= Build.VERSION_CODES.S) {
        hasPermissionsGranted(bluetoothScanPermissions)
    } else {
        true
    }

fun Context.hasLocationPermissionGranted(fineOnly: Boolean): Boolean {
    return if (fineOnly) {
        hasPermissionsGranted(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
    } else {
        hasPermissionsGranted(locationPermissions)
    }
}

fun FragmentActivity.shouldShowRequestPermissionsRationaleForBackgroundLocationPermission(): Boolean =
    if (SDK_INT >= Build.VERSION_CODES.S) {
        shouldShowRequestPermissionsRationale(backgroundLocationPermission)
    } else {
        false
    }

fun FragmentActivity.shouldShowRequestPermissionsRationaleForBluetoothScan(): Boolean =
    if (SDK_INT >= Build.VERSION_CODES.S) {
        shouldShowRequestPermissionsRationale(bluetoothScanPermissions)
    } else {
        false
    }
