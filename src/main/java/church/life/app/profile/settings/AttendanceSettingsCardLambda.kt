/*
 * Packages the attendance card content as a callable object. It captures the location and
 * Bluetooth-scan permission flags and the Bluetooth state when it is built, and each call renders
 * AutoCheckInPermissionSection with those values.
 */
package church.life.app.profile.settings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import church.life.app.common.bluetooth.BluetoothState

internal class AttendanceSettingsCardLambda(
    private val hasLocationPermissionGranted: Boolean,
    private val hasBluetoothScanPermissionGranted: Boolean,
    private val bluetoothState: BluetoothState
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        AutoCheckInPermissionSection(
            hasLocationPermissionGranted,
            hasBluetoothScanPermissionGranted,
            bluetoothState
        )
    }
}
