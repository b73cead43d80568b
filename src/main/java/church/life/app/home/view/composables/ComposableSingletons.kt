/*
 * Renders AttendanceStatusView four times in one column with the theme's primary canvas
 * background, once for each listed AttendanceState. Every view gets the same dot count of 10 and
 * an empty check-in callback, so only the state changes between them.
 */
package church.life.app.home.view.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.milestones.AttendanceState
import church.life.lccommon.network.common.ApiError

/**
 * Holds the composable as a stored lambda in an object, so there is one shared instance of it.
 */
object ComposableSingletons {
    // Shows the attendance view in each of its states, stacked in a column.
    internal val lambda_527776872: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(color = LifeChurchTheme.colors.canvas.primary),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val attendanceState: AttendanceState = AttendanceState.Success
            // Tapping check-in does nothing here, since onCheckIn is an empty lambda.
            AttendanceStatusView(
                attendanceState = attendanceState,
                amountOfDots = 10,
                onCheckIn = {}
            )

            // Error is the only state shown that carries a payload, an ApiError built inline.
            val attendanceState2: AttendanceState = AttendanceState.Error(ApiError("", ""))
            AttendanceStatusView(
                attendanceState = attendanceState2,
                amountOfDots = 10,
                onCheckIn = {}
            )

            // Locating and NotAllowed use the same call and differ only in the state passed.
            val attendanceState3: AttendanceState = AttendanceState.Locating
            AttendanceStatusView(
                attendanceState = attendanceState3,
                amountOfDots = 10,
                onCheckIn = {}
            )

            val attendanceState4: AttendanceState = AttendanceState.NotAllowed
            AttendanceStatusView(
                attendanceState = attendanceState4,
                amountOfDots = 10,
                onCheckIn = {}
            )
        }
    }
}
