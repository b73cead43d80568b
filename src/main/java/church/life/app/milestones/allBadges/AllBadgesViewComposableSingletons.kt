/*
 * Holds prebuilt composable lambdas as fixed values: a top bar whose callbacks do nothing, and a
 * scaffold that uses that bar as its top slot and lays out a lazy column of category views below
 * it. The scaffold's inner padding is applied to the column so rows start below the bar. Because
 * the category list is always empty, only the bar and background are drawn.
 */
package church.life.app.milestones.allBadges

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.network.rock.model.RockCategoryWithAchievements

object AllBadgesViewComposableSingletons {

    /**
     * Both arguments are empty lambdas, so any action wired to them in AllBadgesTopAppBar has no
     * effect.
     */
    internal val topBar: @Composable () -> Unit = {
        AllBadgesTopAppBar({}, {})
    }

    // Badges screen layout filled with an empty category list.
    internal val allBadgesScaffold: @Composable () -> Unit = {
        val categories = emptyList<RockCategoryWithAchievements>()
        Scaffold(
            topBar = topBar,
            containerColor = LifeChurchTheme.colors.canvas.secondary,
        ) { paddingValues: PaddingValues ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        paddingValues
                    ),
                contentPadding = PaddingValues(
                    horizontal = 16.dp,
                    vertical = 24.dp
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(
                    16.dp
                ),
            ) {
                // With an empty list this emits no rows; otherwise each category would be shown in
                // three columns, with clicks ignored.
                items(categories) { category ->
                    CategoryWithAchievementsView(
                        achievements = category,
                        columnCount = 3,
                        onClick = {}
                    )
                }
            }
        }
    }
}
