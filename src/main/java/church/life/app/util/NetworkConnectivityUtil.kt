package church.life.app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.network.NetworkConnectionState
import church.life.lccommon.viewmodel.events.onNetworkConnectionChange

/**
 * Network connectivity utilities for inspecting and monitoring network state settings from Android.
 */
object NetworkConnectivityUtil {

    /** Active connectivity manager instance for the system. */
    private var connectivityManager: ConnectivityManager? = null

    /** Callback for network connectivity change listener request. */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {

            // Availability comes from the capabilities passed to this callback rather than from a
            // fresh query to the manager.
            val hasNetworkConnection =  networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            AppViewModel.model.onNetworkConnectionChange(if (hasNetworkConnection) NetworkConnectionState.Available else NetworkConnectionState.Unavailable)
        }

        override fun onLost(network: Network) {
            // The lost network may not be the active one, so the state is recomputed from
            // whichever network is now active.
            AppViewModel.model.onNetworkConnectionChange(connectionState())

        }
    }

    /**
     * Determine if the specified network has internet capabilities.
     * @param network Network in review.
     * @return TRUE if the network can access the internet, false otherwise.
     */
    private fun checkNetworkCapabilityInternet(network: Network): Boolean {

        return connectivityManager?.getNetworkCapabilities(network)?.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET
        ) == true
    }

    /**
     * Determine the current network connection state.
     * @return Current [NetworkConnectionState].
     */
    private fun connectionState(): NetworkConnectionState {

        // Reports Unavailable when initialize has not run, when there is no active network, or
        // when the active network lacks internet capability.
        return if (connectivityManager?.activeNetwork?.let { checkNetworkCapabilityInternet(it) } == true)
            NetworkConnectionState.Available
        else
            NetworkConnectionState.Unavailable
    }

    /**
     * Initialize the utility.
     * @param context Active context.
     */
    fun initialize(context: Context) {

        // Must run before the other calls. Until then, registering does nothing and the state
        // reads Unavailable.
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Register for network connection change callbacks from the system in order to track changes of the network connection.
     */
    fun registerNetworkCallback() {

        // Only networks with internet capability trigger the callback.
        val networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivityManager?.registerNetworkCallback(networkRequest, networkCallback)
    }

    /**
     * Unregister for network connection change callback from the system.
     */
    fun unregisterNetworkCallback() {

        // Exceptions from unregistering, such as when the callback was never registered, are
        // ignored so this can be called unconditionally.
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        }
        catch (_: java.lang.Exception) { }
    }
}
