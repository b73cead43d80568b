/*
 * Reads the Bluetooth state in Compose, recomposing on change and collecting only while the
 * lifecycle is at least started.
 */
package church.life.app.common.bluetooth

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun rememberBluetoothState(
    model: BluetoothViewModel = viewModel()
): BluetoothState =
    model.bluetoothState.collectAsStateWithLifecycle().value
