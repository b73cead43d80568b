/*
 * Two outcomes of the auto check-in permission check, each carrying display text.
 */
package church.life.app.profile.settings

sealed class AutoCheckInPermissionState {
    data class Success(val text: String) : AutoCheckInPermissionState()
    data class Error(val text: String) : AutoCheckInPermissionState()
}
