/*
 * Reports whether the device has a network with internet capability, read afresh on each access of
 * `isConnected`.
 */
package com.bitmovin.player.core.offline2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.bitmovin.player.base.internal.util.EnvironmentUtil

internal class NetworkAvailability(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val isConnected
        get() = if (EnvironmentUtil.getBuildSdkInt() >= Build.VERSION_CODES.M) {
            // From API 23 the active network's capabilities are checked. Earlier releases use the
            // deprecated network info. A missing network yields false.
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) ?: false
        } else {
            @Suppress("DEPRECATION")
            connectivityManager.activeNetworkInfo?.isConnected ?: false
        }
}
