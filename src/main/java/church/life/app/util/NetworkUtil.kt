package church.life.app.util

import java.net.NetworkInterface
import java.util.Enumeration

/**
 * Network utility for performing common available network resources.
 */
object NetworkUtil {

    /**
     * Determine the IP address of the current device.
     * @return IP address as a string, if able to be located, null otherwise.
     */
    val ipAddress: String?
        get() {

            try {

                val enumerationOfInetAddresses: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                return enumerationOfInetAddresses.toList()
                    .flatMap {

                        // Picks the first site-local IPv4 address and skips addresses containing
                        // ':', which are IPv6. Any exception, including having no interfaces,
                        // yields null.
                        it.inetAddresses.toList()
                    }.firstOrNull { it.isSiteLocalAddress && it.hostAddress?.contains(':') == false }?.hostAddress
            }
            catch (_: java.lang.Exception) {

                return null
            }
        }
}
