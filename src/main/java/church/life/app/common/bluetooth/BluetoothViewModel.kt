/*
 * Keeps a StateFlow of the Bluetooth on/off state in step with system broadcasts. The flow is
 * seeded once from the context's isBluetoothOn when the ViewModel is built. After that, the
 * receiver replaces the value on each adapter state-change broadcast; init registers it on the
 * application context. onCleared unregisters that same receiver, so the registration lasts as long
 * as the ViewModel does.
 */
package church.life.app.common.bluetooth

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.AndroidViewModel
import church.life.app.extensions.isBluetoothOn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BluetoothViewModel(application: Application) : AndroidViewModel(application) {
    private val _bluetoothState = MutableStateFlow<BluetoothState>(
        if (getApplication<Application>().applicationContext.isBluetoothOn) BluetoothState.On
        else BluetoothState.Off
    )
    val bluetoothState: StateFlow<BluetoothState> = _bluetoothState.asStateFlow()

    /**
     * Declared above init because property initializers and init blocks run in source order; if it
     * were moved below, registerReceiver would be handed a not-yet-initialized null receiver.
     */
    private val bluetoothReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR
                    )
                    // Only STATE_ON maps to On; the turning-on and turning-off states, and the
                    // ERROR default used when the extra is missing, all report Off.
                    _bluetoothState.update {
                        if (state == BluetoothAdapter.STATE_ON) BluetoothState.On
                        else BluetoothState.Off
                    }
                }
            }
        }
    }

    init {
        val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        getApplication<Application>().applicationContext.registerReceiver(
            bluetoothReceiver,
            intentFilter
        )
    }

    override fun onCleared() {
        super.onCleared()

        getApplication<Application>().applicationContext.unregisterReceiver(bluetoothReceiver)
    }
}
