/*
 * Provides two reusable composable lambdas for the team selection screen. One draws nothing; the
 * other draws the list's title in the theme's primary text color and title1 style, padded 16 dp
 * horizontally.
 */
package church.life.app.serving.view.interestForm

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

internal object ComposableSingletonsQuickSignUpSelectTeamScreen {
    /**
     * Renders no UI; usable where a composable slot must be filled but should stay empty.
     */
    internal val emptyContent: @Composable () -> Unit = { }

    // Title item shown at the top of the team list
    internal val selectTeamTitleItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            text = stringResource(R.string.serving_select_team_title),
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Start,
            style = LifeChurchTheme.typography.title1,
        )
    }
}
