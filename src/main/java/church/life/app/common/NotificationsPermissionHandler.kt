package church.life.app.common

interface NotificationsPermissionHandler {
    val hasPermissionsGranted: Boolean
    val shouldRedirectToSettings: Boolean
    /**
     * showRationale defaults to true, as in LocationPermissionsHandler.
     */
    fun requestPermissions(showRationale: Boolean = true)
}
