/*
 * Holds the custom title and description shown in location rationale dialogs.
 */
package church.life.app.common

import androidx.compose.runtime.Stable

@Stable
data class LocationPermissionRationale(val title: String, val description: String)
