/*
 * Holds composable lambdas that draw the milestones screen with fixed local values and no-op
 * callbacks instead of live data. `scaffold` reuses `topAppBar` as its top bar, then stacks the
 * header, a badges card and three count cards inside one lazy-list item. Nothing is shared between
 * the lambdas except that reuse, and they can be called in any order.
 */
package church.life.app.milestones

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.network.rock.model.RockAchievement

internal object MilestonesPreviewContent {
    /**
     * The back action is an empty lambda, so tapping back does nothing here.
     */
    val topAppBar: @Composable () -> Unit = {
        MilestonesTopAppBar({})
    }

    // Milestones screen filled with sample values.
    val scaffold: @Composable () -> Unit = {
        val isLoggedIn = true
        val isMilestonesEnabled = true
        val budges = emptyList<RockAchievement>()
        val attendanceThisMonth = 4
        val attendanceThisYear = 11
        val servingThisMonth = 2
        val servingThisYear = 7
        val invitesThisMonth = 245
        val invitesThisYear = 5000
        Scaffold(
            topBar = topAppBar,
            containerColor = LifeChurchTheme.colors.canvas.secondary
        ) { paddingValues ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    item {
                        // Padding is applied before the width cap, so the cap limits the content
                        // inside the padding. The LazyColumn's centered alignment keeps that
                        // capped column in the middle of wide screens.
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 24.dp)
                                .widthIn(max = LifeChurchTheme.dimensions.maxContentWidth),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The header gets logged-in and enabled both true, plus two empty
                            // callbacks.
                            MilestonesHeader(isLoggedIn, isMilestonesEnabled, {}, {})
                            // `budges` is empty, so `take(5)` also yields an empty list and the
                            // card renders with no badges. Since `isLoading` is false, it shows
                            // that empty state rather than a loading one.
                            MilestoneBadgesCardView(
                                title = stringResource(R.string.badges),
                                isLoggedIn = isLoggedIn,
                                isLoading = false,
                                achievements = budges.take(5),
                                onBadge = {},
                                onBadgesMore = {}
                            )
                            // Each count card takes a month value and a year value. Here
                            // attendance shows 4 this month and 11 this year.
                            MilestoneCardView(
                                title = stringResource(R.string.milestones_card_title_weekly_attendance),
                                thisMonth = attendanceThisMonth,
                                thisYear = attendanceThisYear,
                                isLoading = false
                            )
                            MilestoneCardView(
                                title = stringResource(R.string.milestones_card_title_weekly_serving),
                                thisMonth = servingThisMonth,
                                thisYear = servingThisYear,
                                isLoading = false
                            )
                            // The invites card gets 245 and 5000, much larger than the other
                            // cards' values.
                            MilestoneCardView(
                                title = stringResource(R.string.digital_invites),
                                thisMonth = invitesThisMonth,
                                thisYear = invitesThisYear,
                                isLoading = false
                            )
                        }
                    }
                }
            )
        }
    }
}
