/*
 * Contract for checking and requesting Bluetooth scan permission, with requests defaulting to
 * justInTime.
 */
package church.life.app.common.permissionHandler

interface BluetoothScanPermissionHandler {
    val hasPermissionsGranted: Boolean

    fun requestPermissions(justInTime: Boolean = true)
}
