/*
 * Builds the church check-in card shown before locating starts: an attendance summary for this
 * month and this year above a divider, then the check-in prompt, all inside a shared card column
 * at least 200dp tall. Attendance values arrive as preformatted, nullable strings and are passed
 * through unchanged.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.common.card.LCCardColumn
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen

/**
 * Nullable attendance strings and trackingScreen go to the child views untouched, so those views
 * decide how a null looks.
 */
@Composable
fun InitialChurchCard(
    modifier: Modifier = Modifier,
    attendanceThisMonth: String?,
    attendanceThisYear: String?,
    isChurchOnline: Boolean,
    trackingScreen: TrackingScreen?,
) {
    // The caller's modifier is extended, not replaced, so its width and padding stay and the 200dp
    // floor matches LocatingOrLocatedCard.
    LCCardColumn(
        modifier = modifier.defaultMinSize(minHeight = 200.dp),
        content = {
            CheckInStatisticView(
                thisMonth = attendanceThisMonth,
                thisYear = attendanceThisYear,
            )
            Divider(color = LifeChurchTheme.colors.separator)
            CheckInToChurchView(
                isChurchOnline = isChurchOnline,
                trackingScreen = trackingScreen
            )
        }
    )
}

/**
 * Preview with sample counts, offline mode and no tracking screen, wrapped in the theme so the
 * separator colour resolves.
 */
@Preview(showBackground = false)
@Composable
private fun InitialChurchCardPreview() {
    LifeChurchTheme {
        InitialChurchCard(
            modifier = Modifier.fillMaxWidth(),
            attendanceThisMonth = "4",
            attendanceThisYear = "8",
            isChurchOnline = false,
            trackingScreen = null,
        )
    }
}
