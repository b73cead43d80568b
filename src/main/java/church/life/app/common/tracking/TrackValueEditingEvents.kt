/*
 * Sends text-field tracking events when the user starts and stops editing a value. State kept
 * across recompositions ensures one EDITING_STARTED and one EDITING_FINISHED per focus session in
 * which the value actually changed.
 */
package church.life.app.common.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction

@Composable
fun TrackValueEditingEvents(
    screen: TrackingScreen,
    label: String,
    value: String?,
    isFieldFocused: Boolean
) {
    val editingValueStarted = remember { mutableStateOf(false) }
    // Baseline to compare against; it changes only when editing finishes, so focusing and leaving
    // the field without changes sends nothing.
    val valueBeforeEditing = remember { mutableStateOf(value) }

    // Runs again whenever the value or the focus changes, so each keystroke is checked against the
    // baseline.
    LaunchedEffect(value, isFieldFocused) {
        if (isFieldFocused && !editingValueStarted.value && value != valueBeforeEditing.value) {
            editingValueStarted.value = true
            TrackingUtil.trackButtonAction(
                TrackingComponent.TEXT_FIELD,
                TrackingAction.EDITING_STARTED,
                screen,
                label
            )
        } else if (!isFieldFocused && editingValueStarted.value) {
            editingValueStarted.value = false
            // Moves the baseline to the finished text. For example, "a" edited to "ab" makes "ab"
            // the baseline for the next session.
            valueBeforeEditing.value = value
            TrackingUtil.trackButtonAction(
                TrackingComponent.TEXT_FIELD,
                TrackingAction.EDITING_FINISHED,
                screen,
                label
            )
        }
    }
}
