/*
 * Two-value Bluetooth radio state exposed by BluetoothViewModel and rememberBluetoothState.
 */
package church.life.app.common.bluetooth

sealed class BluetoothState {
    data object On : BluetoothState()
    data object Off : BluetoothState()
}
