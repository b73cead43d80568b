/*
 * Watches whether the device's GPS provider is switched on and posts the result to the shared app
 * view model as Available or Unavailable. initialize must run first to obtain the LocationManager;
 * until then, every status check posts nothing. registerStatusUpdates listens for provider-change
 * broadcasts on the application context, and unregisterStatusUpdates stops listening.
 */
package church.life.app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locationservices.SystemLocationServicesState
import church.life.lccommon.viewmodel.events.onSystemLocationServicesChange

object SystemLocationServicesUtil {

    private var locationManager: LocationManager? = null

    fun initialize(context: Context) {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    fun registerStatusUpdates() {
        val filter = IntentFilter("android.location.PROVIDERS_CHANGED")
        ContextUtil.getApplicationContext().registerReceiver(locationReceiver, filter)
        // Posts the current state at once, since the receiver only fires on later changes.
        updateSystemLocationServicesStatus()
    }

    fun unregisterStatusUpdates() {
        try {
            // Android throws when unregistering a receiver that isn't registered; the exception is
            // swallowed so this can be called at any time.
            ContextUtil.getApplicationContext().unregisterReceiver(locationReceiver)
        } catch (ignored: Exception) { }
    }

    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "android.location.PROVIDERS_CHANGED") {
                updateSystemLocationServicesStatus()
            }
        }
    }

    private fun updateSystemLocationServicesStatus() {
        // Null when initialize hasn't run, in which case no state is posted.
        val locationServicesAvailable = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
        locationServicesAvailable?.let {
            AppViewModel.model.onSystemLocationServicesChange(
                if (it) SystemLocationServicesState.Available else SystemLocationServicesState.Unavailable
            )
        }
    }

}
