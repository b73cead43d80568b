/*
 * Supplies a preview lambda that renders AttendanceModalContent with fixed sample arguments,
 * passing a composable top app bar slot first and the InitialChurchOnline attendance state.
 */
package church.life.app.checkin.view.modal

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.milestones.AttendanceState

// Sample attendance modal content with a top app bar, for previews
internal val attendanceModalPreview: @Composable () -> Unit = {
    AttendanceModalContent(
        {
            // The bar's Down navigation button has an empty click handler, so tapping it in the
            // preview does nothing.
            LCTopAppBar(
                title = stringResource(R.string.check_in_attendance_title),
                navigationButton = LCTopAppBar.NavigationButton.Down {},
                backgroundColor = LifeChurchTheme.colors.canvas.secondary
            )
        },
        AttendanceState.InitialChurchOnline,
        "1",
        "51",
        true,
        true,
        null
    )
}
