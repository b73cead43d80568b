/*
 * Holds a composable lambda that renders LocatingOrLocatedCard once for each of three
 * AttendanceState values: Fetching, Locating and Located. The three renderings are spaced 16 dp
 * apart.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.lccommon.model.milestones.AttendanceState
import church.life.lccommon.network.rock.model.RockGroup

internal val locatingOrLocatedCardPreviewContent: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        LocatingOrLocatedCard(Modifier, AttendanceState.Fetching)
        LocatingOrLocatedCard(Modifier, AttendanceState.Locating)
        // Located needs a RockGroup, so one is built here from literal arguments.
        LocatingOrLocatedCard(Modifier, AttendanceState.Located(RockGroup(0, "", "", 1, null)))
    }
}
