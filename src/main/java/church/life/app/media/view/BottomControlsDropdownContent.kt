/*
 * Builds the items of a timer dropdown: a cancel entry that stops the view model's timer, then one
 * entry per option in viewModel.timers that starts it. Every item closes the menu by clearing the
 * shared isDropdownMenuShown state.
 */
package church.life.app.media.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

import church.life.app.R
import church.life.app.media.viewmodel.AudioPlayerViewModel

/**
 * The body is a lambda literal, so the result is never null; the caller runs it inside the menu's
 * ColumnScope.
 */
@Composable
fun BottomControlsDropdownContent(
    viewModel: AudioPlayerViewModel,
    isDropdownMenuShown: MutableState<Boolean>
): @Composable (ColumnScope.() -> Unit)? = {
    DropdownMenuItem(
        text = { Text(stringResource(R.string.cancel)) },
        onClick = {
            viewModel.stopTimer()
            isDropdownMenuShown.value = false
        }
    )
    // Timer options are given in minutes; an hour or more is labelled in whole hours
    viewModel.timers?.forEach { minuteOption ->
        val label = if (minuteOption >= 60) {
            // Integer division truncates, so 90 minutes is labelled as 1 hour.
            pluralStringResource(R.plurals.hours, minuteOption / 60, minuteOption / 60)
        } else {
            // The count serves both to pick the plural form and as the format argument.
            pluralStringResource(R.plurals.minutes, minuteOption, minuteOption)
        }
        // startTimer takes milliseconds, so 15 becomes 900000; if timers is null, only Cancel
        // appears.
        DropdownMenuItem(
            text = { Text(label) },
            onClick = {
                viewModel.startTimer(minuteOption * 60 * 1000L)
                isDropdownMenuShown.value = false
            }
        )
    }
}
