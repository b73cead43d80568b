/*
 * Shows a Material alert dialog whose positive button runs a caller action and whose negative
 * button dismisses it. When a tracking screen is given, it also reports the dialog's presentation
 * and each button tap through TrackingUtil. The presentation event is sent right after show(), and
 * tap events come later from the button listeners. Both kinds of event use selectorName in place
 * of the title when it is supplied.
 */
package church.life.app.extensions

import android.content.Context
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackSelectorPresented
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Passing null for screen turns off all tracking; the positive callback runs before its tap is
 * tracked.
 */
fun Context.showMaterialAlertDialog(
    title: String?,
    message: String?,
    positiveButtonText: String?,
    negativeButtonText: String?,
    onPositiveButtonClick: () -> Unit,
    screen: TrackingScreen?,
    selectorName: String? = null
) {
    MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButtonText) { _, _ ->
            onPositiveButtonClick()

            // Tap events use the tapped button's own text as the label, and selectorName, or else
            // the title, under TITLE.
            if (screen != null) {
                TrackingUtil.trackButtonAction(
                    component = TrackingComponent.DIALOG,
                    action = TrackingAction.TAPPED,
                    screen = screen,
                    label = positiveButtonText,
                    parameters = mapOf(
                        TrackingParameter.TITLE to (selectorName ?: title)
                    )
                )
            }
        }
        .setNegativeButton(negativeButtonText) { dialog, _ ->
            dialog.dismiss()

            if (screen != null) {
                TrackingUtil.trackButtonAction(
                    component = TrackingComponent.DIALOG,
                    action = TrackingAction.TAPPED,
                    screen = screen,
                    label = negativeButtonText,
                    parameters = mapOf(
                        TrackingParameter.TITLE to (selectorName ?: title)
                    )
                )
            }
        }
        .show()

    // The presentation label falls back from selectorName to title to an empty string, and a null
    // message is reported as empty.
    if (screen != null) {
        TrackingUtil.trackSelectorPresented(
            label = selectorName ?: title ?: "",
            value = message ?: "",
            parameters = mapOf(
                TrackingParameter.COMPONENT to TrackingComponent.DIALOG.value,
                TrackingParameter.SCREEN to screen.value
            )
        )
    }
}
