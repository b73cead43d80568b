/*
 * Renders the badge detail screen from fixed sample data. badgePreview places the shared topBar
 * lambda in a Scaffold and puts a single LargeBadgeView inside it. The local isAchieved flag
 * decides which badge fields are filled, so flipping it switches the view between its in-progress
 * and achieved forms.
 */
package church.life.app.milestones.badgeDetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme
import v1.c_2

internal object ComposableSingletons {
    /**
     * The back callback is empty, so pressing back in this top bar does nothing.
     */
    internal val topBar: @Composable () -> Unit = {
        BadgeDetailTopAppBar(onBack = {})
    }

    internal val badgePreview: @Composable () -> Unit = {
        val isAchieved = false
        val colors = LifeChurchTheme.colors
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = c_2.a.o()
        ) {
            Scaffold(
                topBar = topBar,
                containerColor = colors.canvas.secondary
            ) { paddingValues ->
                Box(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    contentAlignment = c_2.a.m()
                ) {
                    // With isAchieved false, the description is set, achievedDate is null and
                    // progress is 34 of 50. With it true, the description becomes null, a date is
                    // set and progress equals the goal of 50.
                    LargeBadgeView(
                        modifier = Modifier.padding(start = 16.dp, top = 100.dp, end = 16.dp),
                        showTitle = true,
                        title = "Addend 50",
                        description = if (isAchieved) null else "Check in to a Harbor Fellowship service for a total of 50 times to earn this badge.",
                        achievedDate = if (isAchieved) "Feb 11, 1998" else null,
                        badgeColor = "#68187d",
                        imageUrl = "",
                        progress = if (isAchieved) 50 else 34,
                        goal = 50,
                        showProgress = true,
                        isAchieved = isAchieved
                    )
                }
            }
        }
    }
}
