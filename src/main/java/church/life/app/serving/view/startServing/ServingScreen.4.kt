package church.life.app.serving.view.startServing

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.rememberAsyncImagePainter

import church.life.app.R
import church.life.app.common.button.ProfileToolbarButton
import church.life.app.common.contentCard.LoadingErrorCardView
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.getNonScaledSp
import church.life.app.serving.view.composable.TeamImageGradient
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.serving.ServingTeam
import church.life.lccommon.model.tracking.TrackingScreen

import kotlinx.coroutines.launch

/**
 * Section title followed by a horizontal list of teams that crossfades to an error card.
 */
@Composable
private fun ServingTeamsSection(
    servingTeams: List<ServingTeam>,
    isLoading: Boolean,
    hasError: Boolean,
    contentPadding: PaddingValues,
    tryAgainAction: () -> Unit
) {
    // animateContentSize smooths the height change when the crossfade swaps the 232dp row for the
    // error card.
    Column(
        modifier = Modifier.fillMaxWidth().animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.serving_my_teams_title),
            modifier = Modifier.padding(contentPadding),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.title3
        )

        // The error card is only shown once loading has finished
        Crossfade(
            modifier = Modifier.padding(contentPadding),
            targetState = if (hasError && !isLoading) ServingResultState.Error
            else ServingResultState.Default,
            animationSpec = tween(500),
            label = "animation:teams_section"
        ) { state ->
            when (state) {
                // During a retry isLoading is true, so the state returns to Default even while
                // hasError is still set, and the shimmer or list replaces the error card.
                ServingResultState.Default -> {
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The shimmer replaces the list only when nothing has loaded yet; if teams
                        // are already present, they stay visible while a reload runs.
                        if (isLoading && servingTeams.isEmpty()) {
                            item {
                                TeamItemShimmer()
                            }
                        } else {
                            items(
                                items = servingTeams
                            ) { team ->
                                TeamItemView(team)
                            }
                        }
                        // Trailing end space: with spacedBy(8.dp) this leaves 8 + 12 = 20dp after
                        // the last tile, or after the shimmer.
                        item {
                            Spacer(modifier = Modifier.size(12.dp))
                        }
                    }
                }

                else -> {
                    // The retry action is passed through, and the screen identifies START_SERVING
                    // for tracking.
                    LoadingErrorCardView(
                        Modifier.fillMaxWidth(),
                        tryAgainAction = tryAgainAction,
                        screen = TrackingScreen.START_SERVING
                    )
                }
            }
        }
    }
}

@Composable
private fun ServingTopAppBar(
    isUserLoggedIn: Boolean,
    avatarUrl: String,
    backNavigationEnabled: Boolean,
    navBack: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    LCTopAppBar(
        navigationButton = if (backNavigationEnabled) {
            LCTopAppBar.NavigationButton.Back(navBack)
        } else {
            null
        },
        contentPadding = PaddingValues(vertical = 4.dp, horizontal = 16.dp),
        actions = {
            ProfileToolbarButton(
                isUserLoggedIn = isUserLoggedIn,
                avatarUrl = avatarUrl,
            ) {
                coroutineScope.launch {
                }
            }
        }
    )
}

/**
 * Square tile showing the ministry image with the ministry and campus names over it.
 */
@Composable
private fun TeamItemView(team: ServingTeam?) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .size(232.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(LifeChurchTheme.colors.grayscale.gray50)
            .clickable {
                // A null team still renders as a plain gray tile with empty labels, but clicking
                // it does nothing.
                if (team != null) {
                    onTeamClick(context = context, team = team)
                }
            },
        contentAlignment = Alignment.BottomCenter,
    ) {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = rememberAsyncImagePainter(team?.ministry?.imageUrl),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )

        // Draw order sets the layering: the gradient sits above the image and below the text.
        // Moving it after the Column would cover the labels.
        TeamImageGradient()

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // The tile is a fixed 232dp square, so the title is capped at two lines of 35sp line
            // height, about 70sp.
            Text(
                text = team?.ministry?.name ?: "",
                color = LifeChurchTheme.colors.grayscale.white,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LifeChurchTheme
                    .typography.title1.copy(
                        fontSize = 30.sp.getNonScaledSp(),
                        lineHeight = 35.sp.getNonScaledSp()
                    )
            )

            Text(
                text = team?.campus?.name ?: "",
                color = LifeChurchTheme.colors.grayscale.white,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LifeChurchTheme.typography.footnote
            )
        }
    }
}
