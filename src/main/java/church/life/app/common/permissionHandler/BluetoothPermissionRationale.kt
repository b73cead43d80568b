/*
 * Holds the title and description text for a Bluetooth permission rationale.
 */
package church.life.app.common.permissionHandler

data class BluetoothPermissionRationale(
    val title: String,
    val description: String,
)
