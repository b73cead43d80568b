/*
 * Builds permission dialogs through showMaterialAlertDialog, passing title, description, positive
 * label, negative label, positive action and tracking screen in that order.
 */
package church.life.app.common.permissionHandler

import android.content.Context
import church.life.app.R
import church.life.app.extensions.showMaterialAlertDialog
import church.life.lccommon.model.tracking.TrackingScreen

/**
 * Fixes the buttons to Open settings and Cancel, with onSettingsClick as the positive action.
 */
fun Context.showPermissionFromSettingsRationaleDialog(
    title: String,
    description: String,
    onSettingsClick: () -> Unit,
    microScreen: TrackingScreen?,
) {
    this.showMaterialAlertDialog(
        title,
        description,
        this.getString(R.string.button_open_settings),
        this.getString(R.string.button_cancel),
        onSettingsClick,
        microScreen
    )
}

/**
 * The button parameters take already-resolved label text, not resource ids, and pass through
 * unchanged, nulls included.
 */
fun Context.showPermissionRationaleDialog(
    title: String,
    description: String,
    positiveBtnStringId: String?,
    negativeBtnStringId: String?,
    onAllowClick: () -> Unit,
    microScreen: TrackingScreen?,
) {
    this.showMaterialAlertDialog(
        title,
        description,
        positiveBtnStringId,
        negativeBtnStringId,
        onAllowClick,
        microScreen
    )
}
