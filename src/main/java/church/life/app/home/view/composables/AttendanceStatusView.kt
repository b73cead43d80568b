/*
 * Turns an AttendanceState into the look of the top-bar attendance indicator in two steps, then
 * draws it as one clickable row. The first `when` picks the icon, scale and colours. The second
 * decides whether the icon slot shows a spinner or the picture, and it reuses the icon colour from
 * the first step. The count is drawn as plain text beside the slot, and the whole row sends taps
 * to onCheckIn.
 */
package church.life.app.home.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.milestones.AttendanceState

/**
 * The attendance status in the home top bar: an icon for the check-in state (a spinner while the
 * location or attendance is being looked up) next to the count of check-ins. A tap runs [onCheckIn].
 */
@Composable
fun AttendanceStatusView(
    attendanceState: AttendanceState,
    amountOfDots: Int,
    onCheckIn: () -> Unit,
) {
    val colors = LifeChurchTheme.colors
    // Success gets the check-in success icon in the green label colour. Any Error, NotAllowed,
    // NoSystemLocationServices and NoNetwork get the error icon with secondary icon and text
    // colours. Every other state, Locating and Fetching included, falls to the calendar icon with
    // primary colours. The scale is 1f in all three branches.
    val params = when (attendanceState) {
        AttendanceState.Success ->
            AttendanceIconAndCountParams(R.drawable.ic_check_in_success, 1f, colors.labels.green.text, colors.text.primary)
        is AttendanceState.Error, AttendanceState.NotAllowed, AttendanceState.NoSystemLocationServices, AttendanceState.NoNetwork ->
            AttendanceIconAndCountParams(R.drawable.ic_check_in_error, 1f, colors.icons.secondary, colors.text.secondary)
        else ->
            AttendanceIconAndCountParams(R.drawable.ic_calendar_check, 1f, colors.icons.primary, colors.text.primary)
    }
    val slot = when (attendanceState) {
        // Locating and Fetching always take the else branch above, so the spinner is tinted with
        // the primary icon colour.
        AttendanceState.Locating, AttendanceState.Fetching -> AttendanceIconSlot.Loading(color = params.iconColor)
        else -> AttendanceIconSlot.Icon(imageResId = params.iconId, scale = params.iconScale, color = params.iconColor)
    }
    Row(
        modifier = Modifier.clickable(onClick = onCheckIn),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both branches take padding, size and colour from the slot's getters, so the spinner and
        // the image fill the same box. A null imageResId falls back to the calendar icon.
        when (slot) {
            is AttendanceIconSlot.Loading -> CircularProgressIndicator(
                modifier = Modifier
                    .padding(slot.getPadding())
                    .size(slot.getSize()),
                color = slot.getColor(),
                strokeWidth = slot.getStrokeWidth()
            )
            is AttendanceIconSlot.Icon -> Image(
                painter = painterResource(slot.imageResId ?: R.drawable.ic_calendar_check),
                contentDescription = null,
                modifier = Modifier
                    .padding(slot.getPadding())
                    .size(slot.getSize())
                    .scale(slot.scale),
                colorFilter = ColorFilter.tint(slot.getColor())
            )
        }
        // The count is printed as given: zero shows as 0 and a negative value keeps its sign.
        Text(
            text = amountOfDots.toString(),
            color = params.countColor,
            style = LifeChurchTheme.typography.headline
        )
    }
}
