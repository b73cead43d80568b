/*
 * Contract for reporting whether permissions are granted and requesting them.
 */
package church.life.app.common.permissionHandler.model

interface PermissionHandler {
    val hasPermissionsGranted: Boolean

    fun requestPermissions(showRationale: Boolean = true)
}
