/*
 * Wraps the serving teams section in a full-width column with a trailing 16 dp gap, passing it the
 * team list, the loading and error flags, the caller's padding and a retry callback.
 */
package church.life.app.serving.view.startServing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.lccommon.model.serving.ServingTeam

@Composable
internal fun ColumnScope.ServingTeamsContent(
    servingTeams: List<ServingTeam>,
    isLoadingServingTeams: Boolean,
    isLoadingCards: Boolean,
    hasServingTeamsDataError: Boolean,
    horizontalPadding: Dp,
    tryAgainAction: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The section counts as loading while either the teams or the cards are still loading, so
        // loaded teams with cards still pending still show as loading.
        ServingTeamsSection(
            servingTeams = servingTeams,
            isLoading = isLoadingServingTeams || isLoadingCards,
            hasError = hasServingTeamsDataError,
            PaddingValues(horizontal = horizontalPadding),
            tryAgainAction = tryAgainAction,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
