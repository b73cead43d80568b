/*
 * Renders the body of a serving team screen as a vertical stack: a retry card for failed loads, a
 * pastors section, and either resource-link accordions or a fallback. ServingTeamContent reads the
 * team and the two flags to choose what to show, and SectionHeader swaps each heading for a
 * shimmer box while isLoading is true. The sections are chosen from the team data, not from
 * isError, so the error card can appear above them.
 */
package church.life.app.serving.view.servingTeam.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.common.contentCard.LoadingErrorCardView
import church.life.app.extensions.shimmerEffect
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.serving.ServingTeam
import church.life.lccommon.model.tracking.TrackingScreen

/**
 * Composable component that displays the main content of a serving team.
 * Handles loading states, error states, and different content sections.
 */
@Composable
fun ServingTeamContent(
    team: ServingTeam?,
    isLoading: Boolean,
    isError: Boolean,
    onContactClick: (ServingTeam.Leader) -> Unit,
    tryAgainAction: () -> Unit
) {
    // Padding comes before width, so the 16dp horizontal inset sits outside the maxContentWidth
    // box instead of shrinking it.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .width(LifeChurchTheme.dimensions.maxContentWidth),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Error state - shown when loading has failed and nothing is loading anymore
        if (isError && !isLoading) {
            // Retry goes straight to the caller's tryAgainAction, and the card is tagged with
            // TrackingScreen.SERVING_TEAM.
            LoadingErrorCardView(
                tryAgainAction = tryAgainAction,
                trackingScreen = TrackingScreen.SERVING_TEAM
            )
        }

        // Team leaders section
        team?.leaders?.let { leaders ->
            if (leaders.isNotEmpty()) {
                // This section appears only when the team and its leaders list are both non-null
                // and the list has at least one entry. The header and the cards both receive
                // isLoading, so known leaders can still render in their loading form.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Section header
                    val title = stringResource(R.string.serving_team_my_pastors)
                    SectionHeader(title, isLoading)
                    
                    // Individual contact cards for each leader
                    LeaderContactCards(
                        leaders = leaders,
                        isLoading = isLoading,
                        onContactClick = onContactClick
                    )
                }
            }
        }

        // Resource links section
        if (team != null && !team.resourceCategories.isNullOrEmpty()) {
            // Needs a non-null team with at least one resource category. The whole team is passed
            // down, not just the categories.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                val title = stringResource(R.string.serving_team_resource_links)
                SectionHeader(title, isLoading)

                ResourceLinksAccordions(servingTeam = team, isLoading = isLoading)
            }
        } else {
            // No resource categories: spinner while loading, otherwise a "no resources" message
            if (isLoading) {
                // This branch covers a null team and null or empty categories alike, so the
                // spinner shows before any team arrives, for example when team is null and
                // isLoading is true.
                CircularProgressIndicator(
                    color = LifeChurchTheme.colors.icons.secondary,
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .size(24.dp)
                        .align(Alignment.CenterHorizontally)
                )
            } else {
                // This branch does not check isError. With team null, isLoading false and isError
                // true, this message appears below the error card.
                NoResourcesView(
                    modifier = Modifier.padding(top = 32.dp),
                    title = stringResource(R.string.serving_team_no_resources_title),
                    description = stringResource(R.string.serving_team_no_resources_description)
                )
            }
        }
    }
}

/**
 * Displays a section header, or a shimmer placeholder while loading
 */
@Composable
private fun SectionHeader(
    title: String,
    isLoading: Boolean
) {
    if (isLoading) {
        // The placeholder keeps the same 16dp top padding as the title, so the layout does not
        // shift when loading ends.
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .size(width = 125.dp, height = 22.dp)
                .shimmerEffect(color = LifeChurchTheme.colors.icons.secondary)
        )
    } else {
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = title,
            style = LifeChurchTheme.typography.title3,
            color = LifeChurchTheme.colors.text.primary
        )
    }
}
