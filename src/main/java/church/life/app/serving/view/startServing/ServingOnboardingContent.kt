/*
 * Shows the onboarding cards for the given serving timelines in a full-width column, padded by the
 * caller's horizontal padding, then adds a 16 dp gap. The ColumnScope receiver means it can only
 * be called from inside another Column. The timeline list goes to the cards section unchanged.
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
import church.life.lccommon.model.serving.ServingTimeline

@Composable
internal fun ColumnScope.ServingOnboardingContent(
    horizontalPadding: Dp,
    servingTimelines: List<ServingTimeline>,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        ServingOnboardingCardsSection(
            modifier = Modifier.padding(horizontal = horizontalPadding),
            availableCards = servingTimelines,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
