/*
 * Renders a static screen about milestone badges: a Scaffold whose top bar has only a back action,
 * above a scrollable, centered column holding an illustration, a title and a subtitle. The
 * caller's onBackClick is passed unchanged to the top bar. The screen keeps no state beyond its
 * scroll position, and it records one screen-view event each time it enters composition.
 */
package church.life.app.milestones.badgesInfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

@Composable
private fun BadgesInfoTopAppBar(onBackClick: () -> Unit) {
    // With a null title the bar shows only the back button, which calls onBackClick when tapped.
    LCTopAppBar(
        title = null,
        navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick)
    )
}

@Composable
fun BadgesInfoView(
    onBackClick: () -> Unit,
) {
    // CompositionLocal values can be read only during composition, so the context is captured here
    // for use inside the LaunchedEffect coroutine. Its runtime class's simple name is sent along
    // with the screen-view event.
    val localContext = LocalContext.current
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography
    // Keyed on Unit, the effect runs once when the screen enters composition and not on
    // recomposition, so leaving and returning logs another view.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.BADGES_INFO, localContext.javaClass.simpleName)
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The Scaffold's paddingValues are applied before verticalScroll, so the content starts
        // below the top bar and scrolls only within the remaining area.
        Scaffold(
            topBar = {
                BadgesInfoTopAppBar(onBackClick)
            },
            containerColor = colors.canvas.secondary
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.TopCenter
            ) {
                // widthIn caps the column at maxContentWidth on wide screens, and the enclosing
                // Box's TopCenter alignment keeps the narrower column centered.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                        .widthIn(max = LifeChurchTheme.dimensions.maxContentWidth),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription marks the image as decorative for accessibility
                    // services. The 28dp padding insets it from the full column width.
                    Image(
                        painter = painterResource(R.drawable.badge_info),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 28.dp)
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = stringResource(R.string.milestones_badges_info_title),
                        color = colors.text.primary,
                        textAlign = TextAlign.Center,
                        style = typography.largeTitle,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.milestones_badges_info_subtitle),
                        color = colors.text.secondary,
                        textAlign = TextAlign.Center,
                        style = typography.body,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun ProfileViewPreview() {
    // The theme wrapper is needed because BadgesInfoView reads LifeChurchTheme colors, typography
    // and dimensions.
    LifeChurchTheme {
        BadgesInfoView(onBackClick = {})
    }
}
