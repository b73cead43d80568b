@file:JvmName("LocationPermissionsUtilKt")

package church.life.lccommon.utils

import android.os.Build
import androidx.core.content.ContextCompat
import church.life.lccommon.model.tracking.LocationPermissionStatus
import church.life.lccommon.persistence.appContext

// Below API 31 only fine location is checked; 31 and up also accept coarse.
val locationPermissions: Array<String> = if (Build.VERSION.SDK_INT < 31) {
    arrayOf("android.permission.ACCESS_FINE_LOCATION")
} else {
    arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
}

/**
 * The same array as [locationPermissions], for callers that ask for it as a function.
 */
@JvmName("locationPermissionsArray")
fun getLocationPermissions(): Array<String> = locationPermissions

/**
 * Returns ALLOWED if any one listed permission is granted, so on API 31+ coarse alone counts;
 * DENIED only when none is.
 */
fun locationPermissionStatus(): LocationPermissionStatus {
    for (permission in locationPermissions) {
        // 0 means the permission is granted
        if (ContextCompat.checkSelfPermission(appContext, permission) == 0) {
            return LocationPermissionStatus.ALLOWED
        }
    }
    return LocationPermissionStatus.DENIED
}
