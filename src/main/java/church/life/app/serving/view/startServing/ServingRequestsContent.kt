/*
 * Lays out the serving requests area. Connection requests and scheduling RSVPs both go into one
 * cards section inside a full-width column, padded by the caller's horizontal padding, then a 16
 * dp gap follows.
 */
package church.life.app.serving.view.startServing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.lccommon.network.rock.model.RockConnection
import church.life.lccommon.network.rock.model.RockRsvp

@Composable
internal fun ColumnScope.ServingRequestsContent(
    horizontalPadding: Dp,
    connectionRequests: List<RockConnection>,
    schedulingRequests: List<RockRsvp>,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Both lists pass through as given, because this function does no filtering or ordering of
        // its own.
        ServingRequestsCardsSection(
            modifier = Modifier.padding(horizontal = horizontalPadding),
            connections = connectionRequests,
            scheduleRequests = schedulingRequests,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
