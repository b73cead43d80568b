/*
 * Contract for reading and requesting the location permission state.
 */
package church.life.app.common

interface LocationPermissionsHandler {
    val hasPermissionsGranted: Boolean
    fun requestPermissions(showRationale: Boolean = true)
}
